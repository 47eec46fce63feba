/*
 * Renders each favorited chat message as a card row in a list, building the row's views in code
 * and binding them from the activity's filteredItems. getCount, getItem and getView all read that
 * same list on the activity, so the adapter holds no copy and shows whatever the list holds when
 * the view refreshes. getView builds a row's widget tree only when no recycled view is passed in,
 * parks the widgets in an ItemViewHolder tag, and then binds title, source line, time and an
 * optional thumbnail. The thumbnail is loaded with Glide for image, video and dapp messages and is
 * hidden for every other message type.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.favorite.ChatFavoriteItem;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesStore;

import java.io.File;
import java.util.Date;

public final class FavoritesAdapter extends BaseAdapter {

    /**
     * The owning activity supplies the data list, the date formatter and the context for views and
     * Glide; the adapter keeps no other state.
     */
    public final ChatFavoritesActivity activity;

    public FavoritesAdapter(ChatFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.filteredItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.filteredItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the row position, so the same id names a different item whenever filteredItems
        // is refiltered or reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChatFavoritesActivity activity = this.activity;
        ItemViewHolder holder;
        // With no recycled view the whole tree is built once: an outer shell, a white rounded
        // card, and inside it a horizontal row of a 64dp thumbnail box and a weighted text column.
        if (convertView == null) {
            holder = new ItemViewHolder();
            LinearLayout shell = new LinearLayout(activity);
            convertView = shell;
            shell.setOrientation(LinearLayout.VERTICAL);
            // The 12dp bottom padding on the outer shell is what separates consecutive cards,
            // since the card itself has no margin.
            convertView.setPadding(0, 0, 0, ImageUtils.dpToPx(activity, 12.0F));
            LinearLayout frame = new LinearLayout(activity);
            frame.setOrientation(LinearLayout.VERTICAL);
            frame.setPadding(
                    ImageUtils.dpToPx(activity, 16.0F),
                    ImageUtils.dpToPx(activity, 14.0F),
                    ImageUtils.dpToPx(activity, 16.0F),
                    ImageUtils.dpToPx(activity, 12.0F));
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(ImageUtils.dpToPx(activity, 12.0F));
            card.setStroke(ImageUtils.dpToPx(activity, 1.0F), Color.parseColor("#E6E8EC"));
            frame.setBackground(card);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card spans the row width and grows
            // with its content.
            shell.addView(frame, new LinearLayout.LayoutParams(-1, -2));
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            frame.addView(content, new LinearLayout.LayoutParams(-1, -2));
            holder.imageContainer = new FrameLayout(activity);
            GradientDrawable thumbBg = new GradientDrawable();
            thumbBg.setColor(Color.parseColor("#F2F4F7"));
            thumbBg.setCornerRadius(ImageUtils.dpToPx(activity, 10.0F));
            holder.imageContainer.setBackground(thumbBg);
            int thumbSize = ImageUtils.dpToPx(activity, 64.0F);
            int thumbSize2 = ImageUtils.dpToPx(activity, 64.0F);
            LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize2);
            thumbParams.rightMargin = ImageUtils.dpToPx(activity, 12.0F);
            content.addView(holder.imageContainer, thumbParams);
            holder.image = new ImageView(activity);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the thumbnail box, and the play icon added next is drawn on top of
            // it, centered, because FrameLayout draws later children above earlier ones.
            holder.imageContainer.addView(holder.image, new FrameLayout.LayoutParams(-1, -1));
            holder.videoIcon = new PlayIconView(activity);
            int videoIconSize = ImageUtils.dpToPx(activity, 30.0F);
            int videoIconSize2 = ImageUtils.dpToPx(activity, 30.0F);
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(videoIconSize, videoIconSize2);
            videoParams.gravity = Gravity.CENTER;
            holder.imageContainer.addView(holder.videoIcon, videoParams);
            holder.textContainer = new LinearLayout(activity);
            holder.textContainer.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 gives the text column all width left after the thumbnail
            // and its 12dp margin, so long titles wrap instead of pushing the thumbnail aside.
            content.addView(holder.textContainer, new LinearLayout.LayoutParams(0, -2, 1.0f));
            holder.titleText = new TextView(activity);
            holder.titleText.setTextColor(Color.parseColor("#0D0D0D"));
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            holder.titleText.setMaxLines(4);
            holder.titleText.setLineSpacing(ImageUtils.dpToPx(activity, 2.0F), 1.0f);
            holder.textContainer.addView(holder.titleText);
            holder.sourceText = new TextView(activity);
            holder.sourceText.setTextColor(Color.parseColor("#5D5D5D"));
            holder.sourceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(-1, -2);
            sourceParams.topMargin = ImageUtils.dpToPx(activity, 10.0F);
            holder.textContainer.addView(holder.sourceText, sourceParams);
            holder.timeText = new TextView(activity);
            holder.timeText.setTextColor(Color.parseColor("#8F8F8F"));
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(-1, -2);
            timeParams.topMargin = ImageUtils.dpToPx(activity, 4.0F);
            holder.textContainer.addView(holder.timeText, timeParams);
            // Storing the holder as the tag lets a recycled row skip the build and reach its
            // widgets directly in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ChatFavoriteItem item = (ChatFavoriteItem) activity.filteredItems.get(position);
        // The title starts as the store's preview text; dapp rows may replace it further down with
        // the preview plus a description.
        holder.titleText.setText(ChatFavoritesStore.preview(activity, item));
        String source;
        // The source line takes one of three forms: the dapp label, a group label or a friend
        // label; for example a group conversation named Team with sender Ann becomes the group
        // format of Team followed by " · Ann".
        if (item == null) {
            source = "";
        } else if (item.messageType == 12
                && (item.chatType < 0 || "dapp".equals(ChatFavoritesStore.trimOrEmpty(item.conversationId)))) {
            source = LocaleStrings.translate(activity, "favorite_source_dapp");
        } else {
            // Any chatType other than 2 gets the friend format, and a blank conversation name is
            // replaced by the conversation id.
            boolean isGroup = item.chatType == 2;
            String conversationName = ChatFavoritesStore.trimOrEmpty(item.conversationName);
            String conversationLabel = LocaleStrings.formatText(activity,
                    isGroup ? "favorite_source_group_format" : "favorite_source_friend_format",
                    conversationName.length() == 0 ? ChatFavoritesStore.trimOrEmpty(item.conversationId) : conversationName);
            String senderName = ChatFavoritesStore.trimOrEmpty(item.senderName);
            // The sender is appended only in groups and only when non-blank; otherwise the
            // conversation label stands alone.
            source = isGroup && senderName.length() > 0
                    ? StringConcat.concat(conversationLabel, " \u00b7 ", senderName)
                    : conversationLabel;
        }
        holder.sourceText.setText(source);
        // favoriteTime is taken as epoch milliseconds by Date, formatted with the activity's
        // shared dateFormat and then placed into the localized time template.
        holder.timeText.setText(LocaleStrings.formatText(activity, "favorite_time_format", activity.dateFormat.format(new Date(item.favoriteTime))));
        boolean isImage = item.messageType == 1;
        boolean isVideo = item.messageType == 6;
        boolean isDapp = item.messageType == 12;
        boolean hasPreview = isImage || isVideo || isDapp;
        holder.imageContainer.setVisibility(hasPreview ? View.VISIBLE : View.GONE);
        holder.videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // Visibility and line limits are set on every bind because a recycled row may still carry
        // the previous item's settings; a thumbnail row gets 2 title lines, a text-only row 4.
        holder.titleText.setMaxLines(hasPreview ? 2 : 4);
        // Clearing the Glide target cancels any load still running for the row's previous item, so
        // a late result cannot land on this one; the grey fill then shows until a new image
        // arrives.
        Glide.with(activity).clear(holder.image);
        holder.image.setImageDrawable(new ColorDrawable(Color.parseColor("#F2F4F7")));
        if (hasPreview) {
            if (isDapp) {
                // Both the icon URL and the description are read out of the dapp card stored in
                // messageText.
                String iconUrl = DappCardMessage.iconUrl(item.messageText);
                String description = DappCardMessage.description(item.messageText);
                if (description.length() > 0) {
                    // A non-empty description becomes a second line under the preview, still
                    // capped by the 2-line limit set above.
                    holder.titleText.setText(ChatFavoritesStore.preview(activity, item) + "\n" + description);
                }
                // Without an icon URL the row shows the default quote drawable and skips Glide
                // entirely.
                if (iconUrl.length() == 0) {
                    holder.image.setImageResource(R.drawable.chatting_msg_item_quote_default);
                    return convertView;
                }
                int quoteDefault = R.drawable.chatting_msg_item_quote_default;
                // The default drawable covers both the wait and a failed load, and the icon is
                // center-cropped and rounded by 10dp to match the box's corners.
                RequestOptions options = new RequestOptions().placeholder(quoteDefault).error(quoteDefault)
                        .transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(activity, 10.0F)));
                Glide.with(activity).load(iconUrl).apply(options).into(holder.image);
                return convertView;
            }
            // previewSource stays null when nothing usable is found, which selects the static
            // fallback drawable below.
            Object previewSource = null;
            if (isImage) {
                // An image message stores its file name in messageText: the full file under the
                // image directory is used when it exists, otherwise the "th_" thumbnail path, so
                // a.jpg falls back to th_a.jpg.
                String image = ChatFavoritesActivity.trimOrEmpty(item.messageText);
                if (image.length() != 0) {
                    String imageRoot = ProfileImageUploader.getImageDir();
                    if (imageRoot != null && imageRoot.length() > 0) {
                        File file = new File(imageRoot.concat(image));
                        if (file.exists()) {
                            previewSource = file;
                        } else {
                            previewSource = ProfileImageUploader.getThumbnailPath(activity, "th_".concat(image), false);
                        }
                    } else {
                        previewSource = ProfileImageUploader.getThumbnailPath(activity, "th_".concat(image), false);
                    }
                }
            } else {
                try {
                    // A video message stores file metadata as JSON; its file name and MD5 must
                    // both be non-blank, otherwise no preview source is set.
                    FileMeta meta = FileMeta.fromJSON(item.messageText);
                    String videoName = meta == null ? "" : ChatFavoritesActivity.trimOrEmpty(meta.getFileName());
                    String videoMd5 = meta == null ? "" : ChatFavoritesActivity.trimOrEmpty(meta.getFileMd5());
                    if (videoName.length() != 0 && videoMd5.length() != 0) {
                        String videoName2 = StorageDirs.localFileName(videoName);
                        String videoRoot = StorageDirs.getFileDir();
                        if (videoRoot == null) {
                            videoRoot = null;
                        } else {
                            videoRoot = videoRoot.concat("/");
                        }
                        // A local copy under the file directory is loaded directly when it exists;
                        // in every other case fileSource builds the source from the local name and
                        // the MD5.
                        if (videoName2 != null && videoRoot != null && videoRoot.length() > 0) {
                            File file = new File(videoRoot.concat(videoName2));
                            if (file.exists()) {
                                previewSource = file;
                            } else {
                                previewSource = StorageDirs.fileSource(activity, videoName2, videoMd5);
                            }
                        } else {
                            previewSource = StorageDirs.fileSource(activity, videoName2, videoMd5);
                        }
                    }
                } catch (Exception e) {
                    // Parse or lookup failures are only logged; previewSource stays null and the
                    // default video thumbnail is shown.
                    Log.w("ChatFavoritesActivity", "favoriteVideoThumbnailSource failed.", e);
                }
            }
            if (previewSource == null) {
                // Videos fall back to the short-video placeholder, every other previewed type to
                // the quote default.
                holder.image.setImageResource(isVideo ? R.drawable.common_default_short_video_thumb_120dp_3x : R.drawable.chatting_msg_item_quote_default);
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(isVideo ? R.drawable.common_default_short_video_thumb_120dp_3x : R.drawable.chatting_msg_item_quote_default)
                        .error(isVideo ? R.drawable.common_default_short_video_thumb_120dp_3x : R.drawable.chatting_msg_item_quote_default)
                        .transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(activity, 10.0F)));
                // previewSource may be a File or whatever the thumbnail or file lookup returned,
                // so the request is typed as Drawable and Glide resolves the model, with the same
                // crop and 10dp rounding as the dapp icon.
                Glide.with(activity).as(Drawable.class).load(previewSource).apply(options).into(holder.image);
            }
        }
        return convertView;
    }

}
