package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The cells of a user's profile photo grid (PhotosViewActivity): each photo's thumbnail and text
 * (its description). A click opens the photo (the cell's PhotoOpenTask, through ItemListener 1).
 */
public final class PhotoGridAdapter extends GridAdapter {

    public PhotoGridAdapter(Activity context, int itemLayout, int textViewId, int imageViewId) {
        super(context, itemLayout, textViewId, imageViewId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, parent, false);
        }
        GridItem entry = (GridItem) items.get(position);
        VoiceItem photo = (VoiceItem) entry.data;
        ((TextView) convertView.findViewById(textViewId)).setText(entry.text);
        ImageView imageView = convertView.findViewById(imageViewId);
        String url = ImageHelper.buildPhotoUrl(context, photo.fileName);
        if (url != null) {
            Glide.with(context).load(AppEnvironment.route(url)).into(imageView);
        }
        return convertView;
    }
}
