package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selsatec.chat.logic.chat_root.model.FaceEntity;

import java.util.List;

/**
 * A long press on an emoji shows it enlarged above the cell; the preview closes by itself
 * (TaskRunnable 20) after a moment.
 */
public final class FaceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final FaceFragment fragment;
    public final List faces;

    public FaceItemLongClickListener(FaceFragment fragment, List faces) {
        this.fragment = fragment;
        this.faces = faces;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FaceEntity face = (FaceEntity) faces.get(position);
        if (face.getImage() == null) {
            return false;
        }
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
        int size = view.getWidth() * 2;
        ImageView preview = new ImageView(view.getContext());
        preview.setImageDrawable(face.getImage());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PopupWindow popup = new PopupWindow(preview, size, size);
        fragment.popupWindow = popup;
        popup.showAsDropDown(view, (view.getWidth() - size) / 2, -view.getHeight() - size);
        view.postDelayed(new TaskRunnable(fragment, 20), 1500L);
        return true;
    }
}
