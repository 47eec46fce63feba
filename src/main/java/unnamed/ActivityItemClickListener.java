/*
 * Dispatches list-item clicks for three screens, chosen by the actionType fixed at construction: 0
 * handles favorites, 1 friend requests, and any other value an image preview grid. Each branch
 * casts the stored activity to one concrete class, so the activity passed in must match the
 * actionType or onItemClick throws ClassCastException. The favorites branch either forwards the
 * tapped item to a preset chat target and finishes the screen, or opens it by its messageType: an
 * image browser, a short-video player fed from a local or resolved download path, or a dapp card
 * page. A failed check shows a warning toast and stops.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.favorite.ChatFavoriteItem;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesStore;
import com.selsatec.chat.logic.sns_friend.FriendReqProcessActivity;
import com.selsatec.chat.logic.sns_friend.FriendsReqListActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.util.ArrayList;

public final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick; every value other than 0 and 1 goes to the image preview
     * handler.
     */
    public final int actionType;
    public final Activity activity;

    public ActivityItemClickListener(Activity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        switch (actionType) {
            case 0:
                onFavoriteItemClick((ChatFavoritesActivity) activity, pos);
                break;
            case 1:
                onFriendReqItemClick((FriendsReqListActivity) activity, pos);
                break;
            default:
                onImagePreviewItemClick((PreviewMultipleImagesActivity) activity, pos);
                break;
        }
    }

    /**
     * Opens the image browser on the tapped image, handing it the whole valid-image list plus the
     * tapped position so it can page between them; an empty list makes the tap a no-op.
     * overridePendingTransition(0, 0) right after startActivity turns off the window transition
     * animation.
     */
    private static void onImagePreviewItemClick(PreviewMultipleImagesActivity activity, int position) {
        ArrayList images = activity.validImages;
        if (images.size() > 0) {
            String file = (String) images.get(position);
            Intent intent = new Intent(activity, ChatImageBrowserActivity.class);
            intent.putStringArrayListExtra("__chat_image_file_names__", new ArrayList<>(images));
            intent.putExtra("__chat_image_selected_index__", position);
            intent.putExtra("__chat_image_local_preview__", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Reads the UserEntity from the adapter item at the tapped position and opens the processing
     * screen with request code 1, so its result comes back to FriendsReqListActivity's
     * onActivityResult.
     */
    private static void onFriendReqItemClick(FriendsReqListActivity activity, int position) {
        FriendRequestAdapterItem item = (FriendRequestAdapterItem) activity.adapter.getItem(position);
        UserEntity requester = item.user;
        Intent intent = new Intent(activity, FriendReqProcessActivity.class);
        intent.putExtra("__friendInfo__", requester);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1);
    }

    private static void onFavoriteItemClick(ChatFavoritesActivity activity, int position) {
        ArrayList items = activity.filteredItems;
        // Positions outside filteredItems are ignored instead of reaching get.
        if (position < 0 || position >= items.size()) return;

        // In pick mode a tap forwards instead of opening: the item must convert to a Message (null
        // means its type cannot be forwarded) and targetId must be non-blank, each failure showing
        // its own warning toast. An id such as "  " counts as blank through trim().
        if (activity.pickMode) {
            Message forwardMessage = ChatFavoritesStore.toMessage((ChatFavoriteItem) items.get(position));
            if (forwardMessage == null) {
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "favorite_forward_unsupported"),
                        Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                return;
            }
            String targetId = activity.targetId;
            if (targetId == null || targetId.trim().length() == 0) {
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "image_invalid_chat_target"),
                        Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                return;
            }
            ForwardHelper.forward(activity, true, activity.targetChatType, forwardMessage, activity.targetId, activity.targetName, null);
            // Closes the favorites screen as soon as ForwardHelper.forward returns.
            activity.finish();
            return;
        }

        ChatFavoriteItem item = (ChatFavoriteItem) items.get(position);
        if (item == null) return;

        // Type 1 holds the image name in messageText; it is trimmed, rejected when empty, and
        // shown alone as index 0 of a one-element list with __chat_image_need_dump__ set to false.
        if (item.messageType == 1) {
            String imageName = ChatFavoritesActivity.trimOrEmpty(item.messageText);
            if (imageName.length() == 0) {
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_invalid_image"),
                        Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                return;
            }
            ArrayList<String> imageNames = new ArrayList<>();
            imageNames.add(imageName);
            Intent intent = new Intent(activity, ChatImageBrowserActivity.class);
            intent.putStringArrayListExtra("__chat_image_file_names__", imageNames);
            intent.putExtra("__chat_image_selected_index__", 0);
            intent.putExtra("__chat_image_need_dump__", false);
            activity.startActivity(intent);
            return;
        }

        // Type 6 stores FileMeta JSON in messageText; both the trimmed file name and MD5 are
        // required, and a missing download directory ends in the same invalid-meta toast.
        if (item.messageType == 6) {
            try {
                FileMeta meta = FileMeta.fromJSON(item.messageText);
                String fileName = meta == null ? "" : ChatFavoritesActivity.trimOrEmpty(meta.getFileName());
                String fileMd5 = meta == null ? "" : ChatFavoritesActivity.trimOrEmpty(meta.getFileMd5());
                if (fileName.length() == 0 || fileMd5.length() == 0) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_invalid_short_video_meta"),
                            Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                    return;
                }
                String downloadDir = StorageDirs.getDownloadDir();
                if (downloadDir == null || downloadDir.length() == 0) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_invalid_short_video_meta"),
                            Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                    return;
                }
                // concat adds no separator, so downloadDir must already end with one for the file
                // to land inside it.
                String localDownloadPath = downloadDir.concat(fileName);
                File localDownloadFile = new File(localDownloadPath);
                File parentDir = localDownloadFile.getParentFile();
                String finalDir = parentDir == null ? StorageDirs.getDefaultDir() : parentDir.getAbsolutePath();
                long expectedLength = meta.getFileLength();
                // The local copy is used only when it exists and either no length is known
                // (expected length 0 or less) or the size matches exactly; e.g. an expected
                // 1048576 with a 524288-byte local file moves on to the resolved path.
                boolean preferLocal = localDownloadFile.exists() &&
                        (expectedLength <= 0L || localDownloadFile.length() == expectedLength);
                if (preferLocal) {
                    activity.startActivity(VideoIntentFactory.create(activity, localDownloadPath, null, 0));
                    return;
                }
                String ossDownloadPath = StorageDirs.resolveDownloadPath(activity, fileName, fileMd5);
                if (ossDownloadPath == null || ossDownloadPath.length() == 0 || finalDir == null || finalDir.length() == 0) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_invalid_short_video_meta"),
                            Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                    return;
                }
                // Only this resolved-path call passes finalDir and 2 to VideoIntentFactory; the
                // local case above passes null and 0.
                activity.startActivity(VideoIntentFactory.create(activity, ossDownloadPath, finalDir, 2));
            } catch (Exception e) {
                Log.w("ChatFavoritesActivity", "openFavoriteShortVideo failed.", e);
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_invalid_short_video_meta"),
                        Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
            }
            return;
        }

        // Type 12 is a dapp card normalized by DappCardMessage.toCanonicalJson; an empty result is
        // rejected. Any other messageType falls through and the tap does nothing.
        if (item.messageType == 12) {
            String canonicalJson = DappCardMessage.toCanonicalJson(item.messageText);
            if (canonicalJson.length() == 0) {
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "favorite_dapp_invalid"),
                        Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                return;
            }
            DappWebFlutterActivity.start(activity, canonicalJson);
        }
    }
}
