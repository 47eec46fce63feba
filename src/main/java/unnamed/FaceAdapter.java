package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsatec.chat.logic.chat_root.model.FaceEntity;

import java.util.List;

/**
 * One page of the emoji board: a square cell per entry of the page's part of the face list
 * (startIndex is that part's offset in the whole list); padding entries show an empty cell.
 */
public final class FaceAdapter extends BaseAdapter {
    public final Context context;
    public final int startIndex;
    public final List faces;

    public FaceAdapter(Context context, int startIndex, List faces) {
        this.context = context;
        this.startIndex = startIndex;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // a row is a seventh of the width, capped at 120 px, as FaceFragment sizes the pager
            int size = Math.min(120, context.getResources().getDisplayMetrics().widthPixels / 7);
            cell.setLayoutParams(new AbsListView.LayoutParams(-1, size));
            int pad = size / 6;
            cell.setPadding(pad, pad, pad, pad);
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        FaceEntity face = (FaceEntity) faces.get(position);
        cell.setImageDrawable(face.getImage());
        return cell;
    }
}
