package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.chat.logic.chat_root.model.FaceEntity;

import java.util.List;

/**
 * A tap on a cell of an emoji page (kind 1): the emoji goes to the board's operation listener;
 * padding cells (no name) do nothing.
 */
public final class FacePageItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final FaceFragment fragment;
    public final List faces;

    public FacePageItemClickListener(int kind, FaceFragment fragment, List faces) {
        this.kind = kind;
        this.fragment = fragment;
        this.faces = faces;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceEntity face = (FaceEntity) faces.get(position);
        EmojiLoader listener = fragment.emojiLoader;
        if (listener != null && face.getDesc() != null && !face.getDesc().isEmpty()) {
            listener.onFaceSelected(face);
        }
    }
}
