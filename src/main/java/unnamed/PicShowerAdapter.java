package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * The pictures of a good's colour in a gallery, one row layout (an ImageView) each. The data are
 * the names of the picture files, loaded by imageLoader from the mall server.
 */
public final class PicShowerAdapter extends BaseAdapter {
    public final Context context;
    public final int itemLayout;
    public RequestManager imageLoader;
    public ArrayList data = new ArrayList();

    public PicShowerAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Where the mall server keeps a good's picture of this name.
     */
    public static String picUrl(Object name) {
        return AppEnvironment.route(AppEnvironment.serviceUrl + "goods_pics/" + name);
    }

    /** A null list shows no pictures. */
    public void setData(ArrayList list) {
        data = list == null ? new ArrayList() : list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                : (ImageView) LayoutInflater.from(context).inflate(itemLayout, parent, false);
        if (imageLoader != null) {
            imageLoader.load(picUrl(data.get(position))).into(imageView);
        }
        return imageView;
    }
}
