package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsatec.android.widget.TouchableImageView;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageDragDismissLayout;

import java.io.File;

/**
 * The pages of ChatImageBrowserActivity, one per name in its fileNames: a local preview shows the
 * file itself; a chat image shows the copy in the image folder when there is one, else the
 * server's (ProfileImageUploader.getImagePath). Each page can be zoomed, and dragged down to close
 * the browser (TaggedHolder's onRelease with this page and adapter).
 */
public final class ImagePagerAdapter extends RecyclerView.Adapter<ImagePageHolder> {
    public final ChatImageBrowserActivity activity;

    public ImagePagerAdapter(ChatImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.fileNames == null ? 0 : activity.fileNames.size();
    }

    @Override
    public ImagePageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatImageDragDismissLayout page = new ChatImageDragDismissLayout(activity, null);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TouchableImageView image = new TouchableImageView(activity);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImagePageHolder holder = new ImagePageHolder(page, image);
        page.setDragStateProvider(new MultiDispatchAdapter(holder, 2));
        page.setOnDismissDragListener(new TaggedHolder(0, holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(ImagePageHolder holder, int position) {
        String name = activity.fileNames.get(position);
        Object source;
        if (activity.localPreview) {
            source = new File(name);
        } else {
            String dir = ProfileImageUploader.getImageDir();
            File local = dir == null ? null : new File(dir + name);
            source = local != null && local.exists() ? local : ProfileImageUploader.getImagePath(activity, name, activity.needDump);
        }
        Glide.with(activity).load(source).into(holder.imageView);
    }
}
