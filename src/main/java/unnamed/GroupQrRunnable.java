/*
 * Background task that serves one of four requests from a Flutter method channel for the group QR
 * screen, chosen by action. Every outcome, success or failure, is posted to the activity's
 * mainHandler, and a runnable there answers the MethodChannel.Result. Action 0 gathers invite
 * details: the group, a base64 PNG of the join-link QR code, an avatar URL, whether the user is
 * already a member, and up to five member avatars. Action 1 saves the QR image to the media store.
 * Action 2 writes it to a file and passes the path to DappOpener. Any other value joins the group.
 * Each reply and error path carries its own number.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class GroupQrRunnable implements Runnable {
    public final int action;
    public final GroupQRFlutterActivity activity;
    public final MethodChannel.Result result;

    public GroupQrRunnable(GroupQRFlutterActivity groupQRFlutterActivity, MethodChannel.Result result, int action) {
        this.action = action;
        this.activity = groupQRFlutterActivity;
        this.result = result;
    }

    @Override
    public final void run() {
        String inviterUid;
        switch (this.action) {
            default:
                MethodChannel.Result result = this.result;
                GroupQRFlutterActivity groupQRFlutterActivity = this.activity;
                Handler handler = groupQRFlutterActivity.mainHandler;
                try {
                    GroupEntity cachedOrFetched = MyApplication.sInstance.imManager.sessionManager.findGroupById(groupQRFlutterActivity.groupId);
                    // If the group is already known in the local session, the task replies at once
                    // with kind 0 and makes no join request.
                    if (cachedOrFetched != null) {
                        handler.post(new GroupEntityReplyRunnable(groupQRFlutterActivity, cachedOrFetched, result, 0));
                        return;
                    }
                    GroupEntity resolveGroup = groupQRFlutterActivity.resolveGroup();
                    UserEntity currentUser = ((MyApplication) groupQRFlutterActivity.getApplicationContext()).imManager.currentUser;
                    // Without a signed-in user there is no one to add, so reply 23 is sent before
                    // any network call.
                    if (currentUser == null) {
                        handler.post(new ReplyRunnable2(23, result));
                        return;
                    }
                    // The member list holds exactly one entry for the current user, built as
                    // [groupId, uid, nickname].
                    ArrayList members = new ArrayList();
                    ArrayList selfEntry = new ArrayList();
                    selfEntry.add(groupQRFlutterActivity.groupId);
                    selfEntry.add(currentUser.getUser_uid());
                    selfEntry.add(currentUser.getNickname());
                    members.add(selfEntry);
                    // The inviter is the uid the screen was shared by. If there is none, it falls
                    // back to the user's own uid, and then to "".
                    if (TextUtils.isEmpty(groupQRFlutterActivity.sharedByUid)) {
                        String user_uid = currentUser.getUser_uid();
                        inviterUid = user_uid != null ? user_uid : "";
                    } else {
                        inviterUid = groupQRFlutterActivity.sharedByUid;
                    }
                    String resolveSharedByName = groupQRFlutterActivity.resolveSharedByName();
                    if (TextUtils.isEmpty(resolveSharedByName)) {
                        String nickname = currentUser.getNickname();
                        resolveSharedByName = nickname != null ? nickname : "";
                    }
                    // A joinBy of 1 sends join type "2"; every other value sends "1".
                    HttpApi.addGroupMembers(groupQRFlutterActivity.joinBy == 1 ? "2" : "1", inviterUid, resolveSharedByName, groupQRFlutterActivity.groupId, members);
                    // Only a group that was actually resolved is cached. Otherwise a placeholder
                    // is sent back whose id and name are both the group id.
                    if (resolveGroup != null) {
                        MyApplication.sInstance.imManager.sessionManager.addGroup(resolveGroup);
                    }
                    GroupEntity replyGroup = resolveGroup != null ? resolveGroup : new GroupEntity();
                    if (resolveGroup == null) {
                        replyGroup.setG_id(groupQRFlutterActivity.groupId);
                        replyGroup.setG_name(groupQRFlutterActivity.groupId);
                    }
                    handler.post(new GroupEntityReplyRunnable(groupQRFlutterActivity, replyGroup, result, 1));
                    return;
                } catch (Exception e) {
                    Log.e("GroupQRFlutterAct", "joinGroup failed", e);
                    handler.post(new ErrorResultRunnable(result, e, 20));
                    return;
                }
            case 0:
                MethodChannel.Result result2 = this.result;
                GroupQRFlutterActivity groupQRFlutterActivity2 = this.activity;
                Handler handler2 = groupQRFlutterActivity2.mainHandler;
                try {
                    GroupEntity fetchGroupInfo = groupQRFlutterActivity2.resolveGroup();
                    String gid = groupQRFlutterActivity2.groupId;
                    // A null id is treated as empty, and an empty id gets reply 24 before any QR
                    // or network work is done.
                    if (gid == null) {
                        gid = "";
                    }
                    if (TextUtils.isEmpty(gid)) {
                        handler2.post(new ReplyRunnable2(24, result2));
                        return;
                    }
                    String joinUrl = "exampleapp://group/join?gid=".concat(gid);
                    String qrBase64;
                    // Failures in QR generation do not abort the request. They are logged and an
                    // empty image string is sent instead. PNG is lossless, so the quality value
                    // 100 is ignored, and Base64 flag 2 (NO_WRAP) keeps the encoding on a single
                    // line.
                    try {
                        Bitmap qrBitmap = GroupQRFlutterActivity.createQrBitmap(joinUrl);
                        if (qrBitmap != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            qrBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                        } else {
                            qrBase64 = "";
                        }
                    } catch (Exception e2) {
                        Log.e("GroupQRFlutterAct", "QR\u751f\u6210\u5931\u8d25", e2);
                        qrBase64 = "";
                    }
                    String buildAvatarUrl = GroupsFragment.buildAvatarUrl(gid);
                    String groupAvatar = buildAvatarUrl != null ? buildAvatarUrl : "";
                    // Membership is judged only by the local session cache, not by the server.
                    boolean isMember = MyApplication.sInstance.imManager.sessionManager.findGroupById(gid) != null;
                    ArrayList memberAvatars = new ArrayList();
                    // Loading avatars is best-effort: an empty response skips parsing, and any
                    // exception is only logged. At most the first five members are looked up, e.g.
                    // eight members give five lookups. Empty URLs are dropped, so fewer than five
                    // may be sent.
                    try {
                        Object returnValue = HttpApi.queryGroupMembers(gid).getReturnValue();
                        String membersJson = returnValue != null ? (String) returnValue : "";
                        if (!membersJson.isEmpty()) {
                            ArrayList parseMembers = HttpApi.parseGroupMembers(membersJson);
                            int min = Math.min(parseMembers.size(), 5);
                            for (int i = 0; i < min; i++) {
                                String avatarUrl = AvatarHelper.getAvatarUrl(((GroupMemberEntity) parseMembers.get(i)).getUser_uid());
                                if (!TextUtils.isEmpty(avatarUrl)) {
                                    memberAvatars.add(avatarUrl);
                                }
                            }
                        }
                    } catch (Exception e3) {
                        Log.w("GroupQRFlutterAct", "load member avatars failed", e3);
                    }
                    handler2.post(new GroupInfoReplyRunnable(groupQRFlutterActivity2, gid, fetchGroupInfo, groupAvatar, qrBase64, isMember, memberAvatars, result2, 1));
                    return;
                } catch (Exception e4) {
                    Log.e("GroupQRFlutterAct", "loadGroupInviteInfo failed", e4);
                    handler2.post(new ErrorResultRunnable(result2, e4, 21));
                    return;
                }
            case 1:
                MethodChannel.Result result3 = this.result;
                GroupQRFlutterActivity groupQRFlutterActivity3 = this.activity;
                Handler handler3 = groupQRFlutterActivity3.mainHandler;
                try {
                    // groupEntity must already be set on the activity. A null id becomes "" in the
                    // link.
                    String g_id = groupQRFlutterActivity3.groupEntity.getG_id();
                    Bitmap savedBitmap = GroupQRFlutterActivity.createQrBitmap("exampleapp://group/join?gid=".concat(g_id == null ? "" : g_id));
                    // A null bitmap or a failed album insert is answered through the error reply
                    // (19); only a stored image posts reply 22.
                    if (savedBitmap == null || MediaStore.Images.Media.insertImage(groupQRFlutterActivity3.getContentResolver(), savedBitmap, "group_qr_" + groupQRFlutterActivity3.groupEntity.getG_id(), "群二维码") == null) {
                        throw new IllegalStateException("QR image could not be stored");
                    }
                    handler3.post(new ReplyRunnable2(22, result3));
                    return;
                } catch (Exception e5) {
                    handler3.post(new ErrorResultRunnable(result3, e5, 19));
                    return;
                }
            case 2:
                MethodChannel.Result result4 = this.result;
                GroupQRFlutterActivity groupQRFlutterActivity4 = this.activity;
                Handler handler4 = groupQRFlutterActivity4.mainHandler;
                try {
                    String g_id2 = groupQRFlutterActivity4.groupEntity.getG_id();
                    Bitmap forwardBitmap = GroupQRFlutterActivity.createQrBitmap("exampleapp://group/join?gid=".concat(g_id2 == null ? "" : g_id2));
                    // A QR image that could not be created gets reply 25, and a file that could
                    // not be written gets 26. Only a saved path reaches DappOpener, with mode 11.
                    if (forwardBitmap == null) {
                        handler4.post(new ReplyRunnable2(25, result4));
                        return;
                    }
                    String saveQrBitmap = GroupQRFlutterActivity.saveQrBitmap(forwardBitmap);
                    if (saveQrBitmap != null) {
                        handler4.post(new DappOpener(groupQRFlutterActivity4, 11, saveQrBitmap, result4));
                        return;
                    } else {
                        handler4.post(new ReplyRunnable2(26, result4));
                        return;
                    }
                } catch (Exception e6) {
                    Log.e("GroupQRFlutterAct", "forwardQR failed", e6);
                    handler4.post(new ErrorResultRunnable(result4, e6, 22));
                    return;
                }
        }
    }
}
