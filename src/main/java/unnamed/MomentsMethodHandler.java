/*
 * Handles method calls from the moments Flutter page by switching on call.method. Some calls are
 * answered at once through success, error or notImplemented. The picker calls hand the Result to
 * the activity's pendingResult field, MomentVideoPickActivity or BitmapCopier, which answer it
 * later. User info and API config are both built from MyApplication's current user, and the config
 * also carries the ChatClient token; a failure to read the user is logged, not propagated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.MomentVideoPickActivity;
import com.selsatec.chat.logic.main.MomentsFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;

/**
 * 处理朋友圈 Flutter 页面发来的方法调用
 */
public final class MomentsMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final MomentsFlutterActivity activity;

    public MomentsMethodHandler(MomentsFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Both close and onBackPressed finish the activity and then reply with null.
        switch (call.method) {
            case "close":
            case "onBackPressed":
                activity.finish();
                result.success(null);
                break;

            case "getUserInfo":
                sendCurrentUserInfo(result);
                break;

            case "getMomentsApiConfig":
                sendMomentApiConfig(result);
                break;

            case "pickMomentImages": {
                Integer maxCount = call.argument("maxCount");
                // Clamps the requested count into 1..9: 0 becomes 1, 20 becomes 9, and a missing
                // argument defaults to 9.
                activity.maxImageCount = Math.max(1, Math.min(9, maxCount == null ? 9 : maxCount.intValue()));
                String source = call.argument("source");
                // The Result is parked on the activity so the reply can be sent once the camera or
                // gallery returns; this branch itself never calls the result.
                activity.pendingResult = result;
                try {
                    File dir = new File(activity.getCacheDir(), "moment_picker");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The timestamped name gives each request its own output file, such as
                    // moment_<millis>.jpg under cache/moment_picker; the path and its content URI
                    // are prepared even when the gallery is used.
                    activity.cameraImagePath = new File(dir, "moment_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                    activity.cameraOutputUri = FileProviderHelper.getUriForFile(activity, new File(activity.cameraImagePath));
                } catch (Exception e) {
                    activity.reportError("临时路径生成失败: " + e.getMessage());
                    // If the path cannot be prepared, neither the camera nor the gallery is
                    // launched.
                    break;
                }
                // Only the exact string camera opens the camera; any other or missing source falls
                // through to the gallery.
                if ("camera".equals(source)) {
                    activity.launchCamera();
                    break;
                }
                try {
                    // Opens a multi-select image chooser, whose result returns to the activity
                    // under request code 6102.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    activity.startActivityForResult(intent, 6102);
                } catch (Exception e) {
                    activity.reportError("无法打开相册: " + e.getMessage());
                }
                break;
            }

            case "momentVideoInfo":
                // BitmapCopier receives both the call and the same Result and answers it itself.
                BitmapCopier.handle(activity, call, result);
                break;

            case "openFriendInfoByUid": {
                String uid = call.argument("userUid");
                // Blank or whitespace-only uids are rejected with INVALID_UID; a valid uid is
                // posted to the UI thread and acknowledged at once, before the friend page opens.
                if (uid != null && !uid.trim().isEmpty()) {
                    activity.runOnUiThread(new SwitchRunnable(19, activity, uid));
                    result.success(null);
                    break;
                }
                result.error("INVALID_UID", "好友UID为空", null);
                break;
            }

            case "pickMomentVideo": {
                String videoSource = call.argument("source");
                // The video picker is given the Result and is left to answer it.
                MomentVideoPickActivity.start(activity, videoSource, result);
                break;
            }

            default:
                result.notImplemented();
        }
    }

    /** 获取当前用户信息并发送给 Dart 端 */
    private void sendCurrentUserInfo(MethodChannel.Result result) {
        // Replies with an empty map when no current user is available, including when reading it
        // throws; otherwise the uid, nickname and avatarUrl keys are always present, with an empty
        // string for any missing value.
        HashMap<String, String> userInfo = new HashMap<>();
        UserEntity user = null;
        try {
            user = MyApplication.sInstance.imManager.currentUser;
        } catch (Exception e) {
            Log.e("MomentsFlutterActivity", "获取当前用户失败", e);
        }
        if (user != null) {
            String uid = user.getUser_uid();
            userInfo.put("uid", uid == null ? "" : uid);
            String nickname = user.getNickname();
            userInfo.put("nickname", nickname == null ? "" : nickname);
            // 构建头像 URL
            String userUid = user.getUser_uid();
            if (userUid == null) {
                userUid = "";
            }
            String avatarUrl = "";
            if (!userUid.isEmpty()) {
                // The avatar URL is built only for a non-empty uid; a non-empty avatar file name
                // is then appended as &v=<name>, so a different file name yields a different URL.
                avatarUrl = AvatarHelper.buildAvatarUrl(userUid);
                String avatarFileName = user.getUserAvatarFileName();
                if (avatarFileName != null && !avatarFileName.isEmpty()) {
                    avatarUrl = MiscUtils2.concatThree(avatarUrl, "&v=", avatarFileName);
                }
            }
            userInfo.put("avatarUrl", avatarUrl);
        }

        result.success(userInfo);
    }

    /** 获取朋友圈 API 配置并发送给 Dart 端 */
    private void sendMomentApiConfig(MethodChannel.Result result) {
        // Both URLs are fixed constants; only uid and token vary from call to call.
        String baseUrl = "https://app.example/rainbowchat-pro/";
        String restUrl = "https://app.example/rainbowchat-pro/rest_post";
        UserEntity user = null;
        try {
            user = MyApplication.sInstance.imManager.currentUser;
        } catch (Exception e) {
            Log.e("MomentsFlutterActivity", "获取当前用户失败", e);
        }
        String uid = user == null ? null : user.getUser_uid();
        if (uid == null) {
            uid = "";
        }

        Log.i("MomentsFlutterActivity", "【朋友圈配置-Android】"
                + "channel=moments"
                + " uid=" + uid
                + ", token=" + ChatClient.describeToken()
                + ", restUrl=" + restUrl);

        HashMap<String, String> config = new HashMap<>();
        config.put("baseUrl", baseUrl);
        config.put("restUrl", restUrl);
        config.put("uid", uid);
        // A missing token is sent as an empty string, like a missing uid, so the Dart side always
        // receives four string values.
        String token = ChatClient.getCurrentToken();
        config.put("token", token != null ? token : "");

        result.success(config);
    }
}
