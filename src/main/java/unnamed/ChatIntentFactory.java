/*
 * Builds the Intents that open the chat app's screens: file viewer, friend, group and temporary
 * chats, web page, profile photos and voice, QR code, group members and forwarding. Most methods
 * start from MiscUtils2.createIntentWithExtra for the first extra, then add more extras under
 * fixed keys that the target activity reads back. Some also set FLAG_ACTIVITY_CLEAR_TOP. The class
 * keeps no state of its own. The String branch of the forwarding method instead writes static
 * fields on ForwardTargetFlutterActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selsatec.android.widget.CommonWebActivity2;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilter4Friend;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilter4Group;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilter4GroupMember;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilter4LatestChatting;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;
import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.Serializable;

/**
 * IntentFactory
 */
public abstract class ChatIntentFactory {

    /**
     * fileLength goes in as a long extra, so the viewer must read it back as a long, not an int.
     */
    public static Intent createBigFileViewerIntent (Context context, String fileName, String fileDir, String fileMd5, long fileLength) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, BigFileViewerActivity.class, "__fileName__", fileName);
        intent.putExtra("__fileDir__", fileDir);
        intent.putExtra("__fileMd5__", fileMd5);
        intent.putExtra("__fileLength__", fileLength);
        // This entry point always allows downloading; callers cannot turn it off.
        intent.putExtra("__canDownload__", true);
        return intent;
    }

    /**
     * friend is stored under "__selected$friend__". The two voice extras pass the being-called
     * flag and its time into the chat screen's initialization.
     */
    public static Intent createFriendChattingIntent(Context context, String friend, boolean startupRealTimeVoiceBeCalling, long startupRealTimeVoiceBeCallingTime, boolean singleTop) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, FriendChattingActivity.class, "__selected$friend__", friend);
        intent.putExtra("__startupRealTimeVoiceBeCallingForInit__", startupRealTimeVoiceBeCalling);
        intent.putExtra("__startupRealTimeVoiceBeCallingTimeForInit__", startupRealTimeVoiceBeCallingTime);
        if (singleTop) {
            // setFlags replaces any flags already on the intent. With CLEAR_TOP, activities above
            // an existing chat screen in the task are closed instead of stacking another copy on
            // top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    public static Intent createCommonWebIntent (Activity activity, String url, String title, boolean isUrlTrusted) {
        Intent intent = new Intent(activity, CommonWebActivity2.class);
        intent.putExtra("__url__", url);
        intent.putExtra("__title__", title);
        // The trust flag travels under the key "__for_safe__", which the web activity must read by
        // that exact name.
        intent.putExtra("__for_safe__", isUrlTrusted);
        return intent;
    }

    /**
     * friend must not be null. The avatar URL is derived from the uid through AvatarHelper, not
     * read from the entity.
     */
    public static Intent createFriendInfoIntent(Context context, UserEntity friend) {
        int code = FriendInfoFlutterActivity.DEFAULT_CODE;
        Intent intent = new Intent(context, FriendInfoFlutterActivity.class);
        intent.putExtra("friendId", friend.getUser_uid());
        intent.putExtra("friendNickname", friend.getNickname());
        intent.putExtra("friendAvatarUrl", AvatarHelper.getAvatarUrl(friend.getUser_uid()));
        intent.putExtra("friendSex", friend.getUser_sex());
        // Null whatsUp and description become "", so the Flutter screen always receives strings.
        intent.putExtra("friendWhatsUp", friend.getWhatsUp() != null ? friend.getWhatsUp() : "");
        intent.putExtra("friendUserDesc", friend.getUserDesc() != null ? friend.getUserDesc() : "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createGroupChattingIntent(Context context, String groupId, String groupName, boolean singleTop) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, GroupChattingActivity.class, "__gid__", groupId);
        intent.putExtra("__gname__", groupName);
        if (singleTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * usedFor 0 opens CreateGroupFlutterActivity with only the default selected uid; groupId,
     * isGroupOwner and noAddFriend are dropped. Any other value, such as 1, opens
     * GroupMemberActivity with all five extras, usedFor included.
     */
    public static Intent createGroupMemberIntent(Context context, int usedFor, String groupId, boolean isGroupOwner, String defaultSelectUid, boolean noAddFriend) {
        Intent intent;
        if (usedFor == 0) {
            int code = CreateGroupFlutterActivity.DEFAULT_CODE;
            intent = MiscUtils2.createIntentWithExtra(context, CreateGroupFlutterActivity.class, "__defaultSelectedUid__", defaultSelectUid);
        } else {
            intent = new Intent(context, GroupMemberActivity.class);
            intent.putExtra("__usedFor__", usedFor);
            intent.putExtra("__gid__", groupId);
            intent.putExtra("__isGroupOwner__", isGroupOwner);
            intent.putExtra("__defaultSelectedUid__", defaultSelectUid);
            intent.putExtra("__noAddFriend__", noAddFriend);
        }
        return intent;
    }

    /**
     * Takes the same extras as createPhotosViewIntent but targets the voice viewer.
     */
    public static Intent createVoiceViewIntent (Context context, String photoOfUid, boolean canManage) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, PVoiceViewActivity.class, "__photoOfUid__", photoOfUid);
        intent.putExtra("__canMgr__", canManage);
        return intent;
    }

    public static Intent createPhotosViewIntent (Context context, String photoOfUid, boolean canManage) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, PhotosViewActivity.class, "__photoOfUid__", photoOfUid);
        intent.putExtra("__canMgr__", canManage);
        return intent;
    }

    /**
     * The index is passed as text. For example, 2 becomes "2" in the send intent built by
     * VideoIntentFactory.
     */
    public static Intent createPreviewAndSendIntent(int index, Activity context, String filePath, String targetId) {
        return VideoIntentFactory.createSendIntent(context, 0, filePath, PreviewAndSendActivity.class, targetId, String.valueOf(index), null, null);
    }

    public static Intent createQRCodeIntent (Context context, String scheme, String id) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, QRCodeGenerateActivity.class, "__scheme__", scheme);
        intent.putExtra("__id__", id);
        // With CLEAR_TOP, reopening the QR screen closes activities above an existing instance
        // instead of adding another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Dispatches on the runtime type of tag. A Message goes to
     * ForwardTargetFlutterActivity.createIntent. A String is handed over through static fields.
     * Anything else, null included, opens TargetChooseActivity with the target-source mask and
     * optional filters.
     */
    public static Intent createForwardTargetIntent(Context context, int TargetSource, TargetSourceFilter4LatestChatting TargetSourceFilter4LatestChatting, TargetSourceFilter4Friend TargetSourceFilter4Friend, TargetSourceFilter4Group TargetSourceFilter4Group, TargetSourceFilter4GroupMember TargetSourceFilter4GroupMember, Serializable tag, String gid) {
        if (tag instanceof Message) {
            return ForwardTargetFlutterActivity.createIntent(context, (Message) tag);
        } else if (tag instanceof String) {
            String text = (String) tag;
            // The text reaches the activity through shared static fields, not the intent, so a
            // later forward overwrites it. Clearing the message and targets keeps values from an
            // earlier forward from mixing with this text.
            ForwardTargetFlutterActivity.pendingMessage = null;
            ForwardTargetFlutterActivity.pendingSource = text;
            ForwardTargetFlutterActivity.pendingTargets = null;
            return new Intent(context, ForwardTargetFlutterActivity.class);
        } else {
            Intent intent = new Intent(context, TargetChooseActivity.class);
            // Each filter, the tag and gid below are added only when non-null, so an absent extra
            // means no filter for that source.
            intent.putExtra("__supportedTargetSource__", TargetSource);
            if (TargetSourceFilter4LatestChatting != null) {
                intent.putExtra("__targetSourceFilterLatestChatting__", TargetSourceFilter4LatestChatting);
            }
            if (TargetSourceFilter4Friend != null) {
                intent.putExtra("__targetSourceFilterFriend__", TargetSourceFilter4Friend);
            }
            if (TargetSourceFilter4Group != null) {
                intent.putExtra("__targetSourceFilterGroup__", TargetSourceFilter4Group);
            }
            if (TargetSourceFilter4GroupMember != null) {
                intent.putExtra("__targetSourceFilterGroupMembers__", TargetSourceFilter4GroupMember);
            }
            if (tag != null) {
                intent.putExtra("__extraObj__", tag);
            }
            if (gid != null) {
                intent.putExtra("__gid__", gid);
            }

            return intent;
        }
    }

    public static Intent createTempChattingIntent(Context context, String fromUserUid, String fromUserNickname, boolean singleTop) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, TempChattingActivity.class, "__fromUserUid__", fromUserUid);
        intent.putExtra("__fromUserNickName__", fromUserNickname);
        // The temporary chat always starts with __maxFriend__ set to 0.
        intent.putExtra("__maxFriend__", 0);
        if (singleTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
}
