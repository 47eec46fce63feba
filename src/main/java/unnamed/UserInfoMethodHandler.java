/*
 * Answers Flutter method-channel calls for a user profile screen by switching on the method name
 * and working through the owning activity. Quick reads such as user info, API config and
 * fullscreen acknowledgements reply on the spot, using the current user held statically. Uploads,
 * profile edits and deletions are queued on the activity's executor as tasks that carry result and
 * reply later. Pickers, media listing and the microphone permission flow write shared flags or the
 * pending result onto the activity before handing over, so that state must be set first. Bad input
 * or a missing user gets result.error, and unknown names get notImplemented.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.logic.main.MomentVideoPickActivity;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class UserInfoMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final UserInfoFlutterActivity activity;

    public UserInfoMethodHandler(UserInfoFlutterActivity userInfoFlutterActivity) {
        this.activity = userInfoFlutterActivity;
    }

    /**
     * Hands out the activity itself as the Context.
     */
    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Every branch either replies to result right away or passes result to a task, picker,
        // loader or permission flow that holds it for a later reply.
        UserInfoFlutterActivity userInfoFlutterActivity = this.activity;
        Executor executor = userInfoFlutterActivity.executor;
        String method = methodCall.method;
        switch (method) {
            case "updateUserProfile": {
                String nickname = (String) methodCall.argument("nickname");
                String sex = (String) methodCall.argument("sex");
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                // Without a logged-in user the call fails at once with NO_USER and nothing is
                // queued.
                if (currentUser == null) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                String user_uid = currentUser.getUser_uid();
                // A user with no uid still goes ahead, with an empty string as uid.
                String uid = user_uid != null ? user_uid : "";
                // A missing or empty sex defaults to "1", the same default getFullUserInfo
                // reports, while nickname is passed on even when null.
                String sexValue = sex != null && !sex.isEmpty() ? sex : "1";
                // The update runs off the calling thread on the activity's executor; the trailing
                // 0 picks this variant of ProfileUpdateTask, and deleteProfileMedia uses 2 with
                // the same class.
                executor.execute(new ProfileUpdateTask(userInfoFlutterActivity, nickname, sexValue, uid, result, 0));
                return;
            }
            case "pickImage":
                // The flag is written on the activity before pickImage runs, so a true left over
                // from pickMomentImages is replaced.
                userInfoFlutterActivity.allowMultiple = false;
                userInfoFlutterActivity.pickImage(methodCall, result);
                return;
            case "getMomentsApiConfig": {
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                String logUid;
                // The uid is read twice, once for the log line and once for the map; both fall
                // back to an empty string when there is no user or no uid.
                if (currentUser == null || (logUid = currentUser.getUser_uid()) == null) {
                    logUid = "";
                }
                Log.i("UserInfoFlutterActivity", "【朋友圈配置-Android】channel=user uid=" + logUid + ", token=" + ChatClient.describeToken() + ", restUrl=https://chat.server.example/rainbowchat-pro/rest_post");
                HashMap hashMap = new HashMap();
                hashMap.put("baseUrl", "https://chat.server.example/rainbowchat-pro/");
                hashMap.put("restUrl", "https://chat.server.example/rainbowchat-pro/rest_post");
                String uid;
                if (currentUser == null || (uid = currentUser.getUser_uid()) == null) {
                    uid = "";
                }
                hashMap.put("uid", uid);
                String currentToken = ChatClient.getCurrentToken();
                // A null token is sent as an empty string, so no value in the returned map is ever
                // null.
                hashMap.put("token", currentToken == null ? "" : currentToken);
                result.success(hashMap);
                return;
            }
            case "getProfileMediaCount": {
                // With no user or no uid, both counts are answered at once as zero; otherwise
                // MediaCountCallback is started with the uid and result and replies later.
                Integer zero = 0;
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                if (currentUser != null && currentUser.getUser_uid() != null) {
                    new MediaCountCallback(currentUser.getUser_uid(), result).start();
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("photosCount", zero);
                hashMap.put("voiceCount", zero);
                result.success(hashMap);
                return;
            }
            case "pickMomentVideo":
                // The video picker gets the raw source argument, possibly null, together with
                // result to answer with.
                MomentVideoPickActivity.start(userInfoFlutterActivity, (String) methodCall.argument("source"), result);
                return;
            case "uploadProfilePhotoFromPath": {
                String path = (String) methodCall.argument("path");
                // A null or empty path is rejected with INVALID_ARG before any work is queued.
                if (path != null && !path.isEmpty()) {
                    executor.execute(new ProfileActionRunnable(2, userInfoFlutterActivity, result, path));
                    return;
                }
                result.error("INVALID_ARG", "path 无效", null);
                return;
            }
            case "uploadVoiceIntroFromPath": {
                String path = (String) methodCall.argument("path");
                Number durationMs = (Number) methodCall.argument("durationMs");
                // The duration is clamped to at least 1000 ms and defaults to 1000 when absent;
                // 400 becomes 1000, while 2500 stays 2500.
                long duration = durationMs != null ? Math.max(1000L, durationMs.longValue()) : 1000L;
                if (path != null && !path.isEmpty()) {
                    executor.execute(new VoiceIntroUploadTask(userInfoFlutterActivity, path, result, duration, 3));
                    return;
                }
                result.error("INVALID_ARG", "path 无效", null);
                return;
            }
            case "updateWhatsUp": {
                String whatsUp = (String) methodCall.argument("whatsUp");
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                if (currentUser == null) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                String user_uid = currentUser.getUser_uid();
                String uid = user_uid != null ? user_uid : "";
                // UserInfoUpdateTask variant 0 takes whatsUp here and variant 1 takes userDesc
                // further down, with the same argument shape; either text may be null.
                executor.execute(new UserInfoUpdateTask(userInfoFlutterActivity, whatsUp, uid, result, 0));
                return;
            }
            case "deleteProfileMedia": {
                String resourceId = (String) methodCall.argument("resourceId");
                String fileName = (String) methodCall.argument("fileName");
                String resType = (String) methodCall.argument("resType");
                // All three arguments must be present, though empty strings pass, unlike the path
                // checks in the upload calls.
                if (resourceId != null && fileName != null && resType != null) {
                    executor.execute(new ProfileUpdateTask(userInfoFlutterActivity, resourceId, fileName, resType, result, 2));
                    return;
                }
                result.error("INVALID_ARG", "删除参数缺失", null);
                return;
            }
            // Both fullscreen calls are acknowledged with a null success and change nothing here.
            case "exitFullscreen":
            case "enterFullscreen":
                result.success(null);
                return;
            case "getFullUserInfo": {
                // With no logged-in user the reply is an empty map rather than an error; otherwise
                // each string field falls back to an empty string, sex falls back to "1", and
                // avatarUrl is whatever buildAvatarUrl returns.
                HashMap hashMap = new HashMap();
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                if (currentUser != null) {
                    String user_uid = currentUser.getUser_uid();
                    hashMap.put("uid", user_uid == null ? "" : user_uid);
                    String nickname = currentUser.getNickname();
                    hashMap.put("nickname", nickname == null ? "" : nickname);
                    String user_sex = currentUser.getUser_sex();
                    hashMap.put("sex", user_sex != null && !user_sex.isEmpty() ? user_sex : "1");
                    String whatsUp = currentUser.getWhatsUp();
                    hashMap.put("whatsUp", whatsUp == null ? "" : whatsUp);
                    String userDesc = currentUser.getUserDesc();
                    hashMap.put("userDesc", userDesc == null ? "" : userDesc);
                    String user_mail = currentUser.getUser_mail();
                    hashMap.put("email", user_mail == null ? "" : user_mail);
                    hashMap.put("avatarUrl", UserInfoFlutterActivity.buildAvatarUrl(currentUser));
                }
                result.success(hashMap);
                return;
            }
            case "pickMomentImages": {
                userInfoFlutterActivity.allowMultiple = true;
                Integer maxCount = (Integer) methodCall.argument("maxCount");
                // maxCount is clamped to 1..9 and defaults to 9; 0 gives 1, 12 gives 9 and 4 stays
                // 4.
                userInfoFlutterActivity.maxPickCount = Math.max(1, Math.min(9, maxCount == null ? 9 : maxCount.intValue()));
                userInfoFlutterActivity.pickImage(methodCall, result);
                return;
            }
            case "openFriendInfoByUid": {
                String userUid = (String) methodCall.argument("userUid");
                // Whitespace-only uids are rejected, while a valid uid is passed on untrimmed; the
                // screen change is posted to the main thread, and success is sent right away,
                // before it runs.
                if (userUid != null && !userUid.trim().isEmpty()) {
                    userInfoFlutterActivity.mainHandler.post(new HandlerTask(19, userInfoFlutterActivity, userUid));
                    result.success(null);
                    return;
                }
                result.error("INVALID_UID", "好友UID为空", null);
                return;
            }
            case "updateUserDesc": {
                String userDesc = (String) methodCall.argument("userDesc");
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                if (currentUser == null) {
                    result.error("NO_USER", "用户未登录", null);
                    return;
                }
                String user_uid = currentUser.getUser_uid();
                String uid = user_uid != null ? user_uid : "";
                executor.execute(new UserInfoUpdateTask(userInfoFlutterActivity, userDesc, uid, result, 1));
                return;
            }
            case "listProfilePhotos":
                // listProfilePhotos passes 0 and listVoiceIntros passes 1 to the same loader,
                // which receives result to answer with.
                userInfoFlutterActivity.loadUserMedia(0, result);
                return;
            case "momentVideoInfo":
                BitmapCopier.handle(userInfoFlutterActivity, methodCall, result);
                return;
            case "uploadAvatarFromPath": {
                String path = (String) methodCall.argument("path");
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                // Unlike the other calls that need a user, a missing user fails here with
                // INVALID_ARG instead of NO_USER.
                if (path != null && !path.isEmpty() && currentUser != null) {
                    String user_uid = currentUser.getUser_uid();
                    String uid = user_uid == null ? "" : user_uid;
                    // This uses the four-argument UserInfoUpdateTask constructor, with the path
                    // placed before result and the uid last.
                    executor.execute(new UserInfoUpdateTask(userInfoFlutterActivity, path, result, uid));
                    return;
                }
                result.error("INVALID_ARG", "path/uid 无效", null);
                return;
            }
            case "getUserInfo": {
                // A reduced form of getFullUserInfo: only uid, nickname and avatarUrl, and an
                // empty map when no one is logged in.
                HashMap hashMap = new HashMap();
                UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                if (currentUser != null) {
                    String user_uid = currentUser.getUser_uid();
                    hashMap.put("uid", user_uid == null ? "" : user_uid);
                    String nickname = currentUser.getNickname();
                    hashMap.put("nickname", nickname == null ? "" : nickname);
                    hashMap.put("avatarUrl", UserInfoFlutterActivity.buildAvatarUrl(currentUser));
                }
                result.success(hashMap);
                return;
            }
            case "requestMicPermission": {
                // A check result of 0 counts as granted and replies true at once, without
                // prompting.
                if (PermissionHelper.checkPermission(userInfoFlutterActivity, "android.permission.RECORD_AUDIO") == 0) {
                    Log.d("UserInfoFlutterActivity", "handleRequestMicPermission: 已有权限");
                    result.success(Boolean.TRUE);
                    return;
                }
                Log.d("UserInfoFlutterActivity", "handleRequestMicPermission: 请求麦克风权限");
                // The result is not answered here but stored on the activity, where a later
                // request replaces any result still stored; 5002 is the request code sent with the
                // permission request.
                userInfoFlutterActivity.permissionResult = result;
                PermissionHelper.requestPermissions(userInfoFlutterActivity, new String[]{"android.permission.RECORD_AUDIO"}, 5002);
                return;
            }
            case "listVoiceIntros":
                userInfoFlutterActivity.loadUserMedia(1, result);
                return;
            default:
                // Any other method name answers notImplemented, which the Dart side receives as a
                // MissingPluginException.
                result.notImplemented();
                return;
        }
    }
}
