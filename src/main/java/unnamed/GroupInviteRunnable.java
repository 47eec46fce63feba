/*
 * Runs one of four background jobs for the group invite screen, picked by the mode given at
 * construction, and answers a Flutter MethodChannel result. Modes 0 and 1 turn the activity's
 * group id into a join-link QR bitmap: mode 0 stores it in the image album, and mode 1 writes it
 * to a file and hands the path on. Mode 2 gathers invite details, and any other mode joins the
 * group. Each branch does its blocking work on whatever thread runs this object. It then posts its
 * reply runnable to the activity's main handler, so the result is answered from that handler's
 * thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Holds only the three final values that run reads, so every call to run repeats the chosen job
 * from scratch.
 */
public final class GroupInviteRunnable implements Runnable {
    /**
     * 0 saves the QR, 1 forwards it and 2 loads invite info; any other value, including negatives,
     * falls through to the join branch.
     */
    public final int mode;
    public final GroupInviteFlutterActivity activity;
    /**
     * Passed unchanged to whichever reply runnable a branch posts; run never calls it directly.
     */
    public final MethodChannel.Result result;

    public GroupInviteRunnable(GroupInviteFlutterActivity activity, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // save QR to album
                MethodChannel.Result result = this.result;
                GroupInviteFlutterActivity activity = this.activity;
                Handler mainHandler = activity.mainHandler;
                try {
                    // A null group id becomes an empty string, so the link ends in an empty gid
                    // rather than the text null that string concatenation would insert.
                    String rawUrl2 = "drixpay://group/join?gid=" + (activity.groupId != null ? activity.groupId : "");
                    Bitmap qr = GroupInviteFlutterActivity.createQrBitmap(rawUrl2);
                    // A null bitmap or a failed album insert is answered through the error
                    // reply (18); only a stored image posts reply 16.
                    if (qr != null) {
                        ContentResolver resolver = activity.getContentResolver();
                        // insertImage returns the stored item's URI as a string, or null when the
                        // write fails, and the next check turns null into an exception.
                        String saved = MediaStore.Images.Media.insertImage(resolver, qr,
                                "group_qr_" + (activity.groupId != null ? activity.groupId : ""), "群二维码");
                        if (saved == null) {
                            throw new IllegalStateException("QR image could not be stored");
                        }
                    } else {
                        throw new IllegalStateException("QR bitmap generation failed");
                    }
                    mainHandler.post(new ReplyRunnable2(16, result));
                } catch (Exception e) {
                    // Every failure in this branch, including the two exceptions thrown above, is
                    // reported as code 18 with the exception attached.
                    mainHandler.post(new ErrorResultRunnable(result, e, 18));
                }
                return;
            }
            case 1: {
                // forwardQR
                MethodChannel.Result result = this.result;
                GroupInviteFlutterActivity activity = this.activity;
                Handler mainHandler = activity.mainHandler;
                try {
                    String rawUrl2 = "drixpay://group/join?gid=" + (activity.groupId != null ? activity.groupId : "");
                    Bitmap qr = GroupInviteFlutterActivity.createQrBitmap(rawUrl2);
                    // Unlike mode 0, these failures get their own reply codes instead of being
                    // thrown: 17 for no bitmap and 13 when the file write yields no path. Only
                    // unexpected exceptions reach code 15.
                    if (qr == null) {
                        mainHandler.post(new ReplyRunnable2(17, result));
                    } else {
                        String path = GroupInviteFlutterActivity.saveQrBitmap(qr);
                        if (path == null) {
                            mainHandler.post(new ReplyRunnable2(13, result));
                        } else {
                            // The file path and the result go to DappOpener with code 9, posted to
                            // the main thread.
                            mainHandler.post(new DappOpener(activity,9, path, result));
                        }
                    }
                } catch (Exception e) {
                    Log.e("GroupInviteFlutterAct", "forwardQR failed", e);
                    mainHandler.post(new ErrorResultRunnable(result, e, 15));
                }
                return;
            }
            case 2: {
                // loadGroupInviteInfo
                MethodChannel.Result result = this.result;
                GroupInviteFlutterActivity activity = this.activity;
                Handler mainHandler = activity.mainHandler;
                try {
                    // The entity is loaded before the id check, so an exception here is reported
                    // as error 17 even when the id is empty.
                    GroupEntity group = activity.loadGroupEntity();
                    String gid = activity.groupId != null ? activity.groupId : "";
                    // A null or empty group id ends the branch with reply 15 and skips the QR,
                    // avatar and member lookups.
                    if (TextUtils.isEmpty(gid)) {
                        mainHandler.post(new ReplyRunnable2(15, result));
                    } else {
                        String rawUrl2 = "drixpay://group/join?gid=" + gid;
                        String qrBase64 = "";
                        // A QR failure is only logged: qrBase64 stays empty and the rest of the
                        // info is still sent.
                        try {
                            Bitmap qrBitmap = GroupInviteFlutterActivity.createQrBitmap(rawUrl2);
                            if (qrBitmap != null) {
                                ByteArrayOutputStream qrStream = new ByteArrayOutputStream();
                                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, qrStream);
                                // Flag 2 is Base64.NO_WRAP, which gives a single line with no line
                                // breaks; PNG is lossless, so the quality value 100 has no effect.
                                qrBase64 = Base64.encodeToString(qrStream.toByteArray(), 2);
                            }
                        } catch (Exception qrEx) {
                            Log.e("GroupInviteFlutterAct", "QR生成失败", qrEx);
                        }
                        // A null avatar URL is replaced with an empty string before it is passed
                        // on.
                        String str = GroupsFragment.buildAvatarUrl(gid);
                        if (str == null) {
                            str = "";
                        }
                        String rawUrl3 = str;
                        GroupEntity localGroup = MyApplication.sInstance.imManager.sessionManager.findGroupById(gid);
                        // joined only means the local session manager already knows the group; no
                        // server check is made.
                        boolean joined = localGroup != null;
                        ArrayList avatars = new ArrayList();
                        try {
                            // preview avatars of at most the first 5 members
                            String membersStr = "";
                            // A null return value leaves membersStr empty, which skips parsing and
                            // leaves the avatar list empty.
                            Object returnValue = HttpApi.queryGroupMembers(gid).getReturnValue();
                            if (returnValue != null) {
                                membersStr = (String) returnValue;
                            }
                            if (!membersStr.isEmpty()) {
                                ArrayList allMembers = HttpApi.parseGroupMembers(membersStr);
                                // With 12 members preview is 5, and with 3 members it is 3.
                                // Members whose avatar URL is empty are dropped, so the list can
                                // be shorter than preview.
                                int preview = Math.min(allMembers.size(), 5);
                                for (int i = 0; i < preview; i++) {
                                    String avatarUrl = AvatarHelper.getAvatarUrl(((GroupMemberEntity) allMembers.get(i)).getUser_uid());
                                    if (!TextUtils.isEmpty(avatarUrl)) {
                                        avatars.add(avatarUrl);
                                    }
                                }
                            }
                        } catch (Exception memberEx) {
                            Log.w("GroupInviteFlutterAct", "load member avatars failed", memberEx);
                        }
                        // Posted whether or not the QR or avatar steps failed, with a trailing
                        // code of 0.
                        mainHandler.post(new GroupInfoReplyRunnable(activity, gid, group, rawUrl3, qrBase64, joined, avatars, result,0));
                    }
                } catch (Exception e) {
                    Log.e("GroupInviteFlutterAct", "loadGroupInviteInfo failed", e);
                    mainHandler.post(new ErrorResultRunnable(result, e,17));
                }
                return;
            }
            default: {
                // joinGroup
                MethodChannel.Result result = this.result;
                GroupInviteFlutterActivity activity = this.activity;
                Handler mainHandler = activity.mainHandler;
                try {
                    // A group already in the local session manager is returned as it is, with code
                    // 0, so no join request is sent.
                    GroupEntity local = MyApplication.sInstance.imManager.sessionManager.findGroupById(activity.groupId);
                    if (local != null) {
                        mainHandler.post(new GroupEntityReplyRunnable(activity, local, result, 0));
                    } else {
                        GroupEntity loadGroup = activity.loadGroupEntity();
                        UserEntity currentUser = ((MyApplication) activity.getApplicationContext()).imManager.currentUser;
                        if (currentUser == null) {
                            mainHandler.post(new ReplyRunnable2(14, result));
                        } else {
                            // inviteeList holds one entry: a three-item list of group id, user uid
                            // and nickname, in that order.
                            ArrayList inviteeList = new ArrayList();
                            ArrayList invitee = new ArrayList();
                            invitee.add(activity.groupId);
                            invitee.add(currentUser.getUser_uid());
                            invitee.add(currentUser.getNickname());
                            inviteeList.add(invitee);
                            // joinBy 1 maps to 2; every other value, including 0, maps to 1.
                            int joinByInt = activity.joinBy == 1 ? 2 : 1;
                            // When no sharer uid is recorded, the current user is named as the
                            // sharer, or an empty string if that user's uid is null.
                            String finalSharedByUid = !TextUtils.isEmpty(activity.sharedByUid) ? activity.sharedByUid : (currentUser.getUser_uid() != null ? currentUser.getUser_uid() : "");
                            String finalSharedByName = activity.resolveSharedByName();
                            if (TextUtils.isEmpty(finalSharedByName)) {
                                String nickname = currentUser.getNickname();
                                finalSharedByName = nickname != null ? nickname : "";
                            }
                            // Its return value is not read. Only an exception stops the local add
                            // below, and that exception is reported as error 16.
                            HttpApi.addGroupMembers(
                                    String.valueOf(joinByInt),
                                    finalSharedByUid,
                                    finalSharedByName,
                                    activity.groupId,
                                    inviteeList
                            );
                            if (loadGroup != null) {
                                MyApplication.sInstance.imManager.sessionManager.addGroup(loadGroup);
                            }
                            // If the group details could not be loaded, a stub entity is built
                            // that uses the group id as both id and name. That stub is not added
                            // to the session manager.
                            GroupEntity groupEntity = loadGroup != null ? loadGroup : new GroupEntity();
                            if (loadGroup == null) {
                                groupEntity.setG_id(activity.groupId);
                                groupEntity.setG_name(activity.groupId);
                            }
                            // Code 1 here, against 0 on the already-local path, keeps the two
                            // cases apart in what is posted.
                            mainHandler.post(new GroupEntityReplyRunnable(activity, groupEntity, result, 1));
                        }
                    }
                } catch (Exception e) {
                    Log.e("GroupInviteFlutterAct", "joinGroup failed", e);
                    mainHandler.post(new ErrorResultRunnable(result, e, 16));
                }
            }
        }
    }
}
