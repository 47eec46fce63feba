/*
 * Background job that applies one profile change for the Flutter user-info screen and reports back
 * through a MethodChannel.Result. mode selects the change: 0 updates the status text, 1 the
 * description, and any other value uploads a new avatar from a local file path. The four-argument
 * constructor uses mode 2. Network and file work happen on whichever thread runs the task, while
 * every reply is posted to the activity's mainHandler. On success the cached current user is
 * updated too, so the screen can show the new value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;

public final class UserInfoUpdateTask implements Runnable {
    public final UserInfoFlutterActivity activity;
    public final int mode;
    public final MethodChannel.Result result;
    public final String uid;
    public final String value;

    /**
     * This form fixes mode 2, the avatar upload. Note that result comes before uid here, while the
     * five-argument constructor takes uid before result.
     */
    public UserInfoUpdateTask(UserInfoFlutterActivity userInfoFlutterActivity, String value, MethodChannel.Result result, String uid) {
        this.mode = 2;
        this.activity = userInfoFlutterActivity;
        this.value = value;
        this.result = result;
        this.uid = uid;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        UserInfoFlutterActivity activity = this.activity;
        String value = this.value;
        MethodChannel.Result result = this.result;
        String uid = this.uid;
        switch (i) {
            case 0:
                Handler handler = activity.mainHandler;
                try {
                    boolean success = HttpApi.updateWhatsUp(value, uid).isSuccess();
                    // The local user copy changes only after the server reports success; the reply
                    // map carries that same flag in either case.
                    if (success) {
                        UserEntity currentUser = UserInfoFlutterActivity.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.setWhatsUp(value);
                        }
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("success", Boolean.valueOf(success));
                    handler.post(new ReplyRunnable(result, hashMap, 28));
                    return;
                } catch (Exception e) {
                    // Exceptions, network failures included, reach the Result through
                    // ExceptionPoster on the main handler instead of escaping the worker thread.
                    handler.post(new ExceptionPoster(result, e, 12));
                    return;
                }
            case 1:
                Handler handler2 = activity.mainHandler;
                try {
                    boolean success2 = HttpApi.updateUserDesc(value, uid).isSuccess();
                    if (success2) {
                        UserEntity currentUser2 = UserInfoFlutterActivity.getCurrentUser();
                        if (currentUser2 != null) {
                            currentUser2.setUserDesc(value);
                        }
                    }
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("success", Boolean.valueOf(success2));
                    handler2.post(new ReplyRunnable(result, hashMap2, 26));
                    return;
                } catch (Exception e2) {
                    handler2.post(new ExceptionPoster(result, e2, 9));
                    return;
                }
            default:
                Handler handler3 = activity.mainHandler;
                try {
                    // In this mode value is a local image path, not text to store.
                    File localAvatarFile = new File(value);
                    if (!localAvatarFile.exists()) {
                        // Each early exit posts a ResultReplyTask with its own code: 8 for a
                        // missing source file, 9 for no avatar directory, 10 for an image that
                        // cannot be decoded.
                        handler3.post(new ResultReplyTask(8, result));
                        return;
                    }
                    String avatarDirPath = AvatarHelper.getAvatarDir();
                    if (avatarDirPath == null) {
                        handler3.post(new ResultReplyTask(9, result));
                        return;
                    }
                    File avatarDir = new File(avatarDirPath);
                    if (!avatarDir.exists()) {
                        // The avatar directory is created on demand, including any missing
                        // parents.
                        avatarDir.mkdirs();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(value);
                    if (bitmap == null) {
                        handler3.post(new ResultReplyTask(10, result));
                        return;
                    }
                    // The image is re-encoded at quality 75 into a temp file first, because the
                    // final name is built from uid and the md5 hex of those written bytes.
                    String tempName = AvatarHelper.buildFileName(uid, "_temp");
                    File tempFile = new File(avatarDir, tempName);
                    BitmapUtils.compressToFile(bitmap, 75, tempFile);
                    String fileName = AvatarHelper.buildFileName(uid, FileUtils2.md5Hex(FileUtils2.readBytes(tempFile)));
                    File finalFile = new File(avatarDir, fileName);
                    // If the rename fails, the temp file is copied to the final name and then
                    // deleted.
                    if (!tempFile.renameTo(finalFile)) {
                        FileUtils2.copyFile(tempFile, finalFile);
                        tempFile.delete();
                    }
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("user_uid", uid);
                    hashMap3.put("file_name", fileName);
                    // The upload sends the final file along with user_uid and file_name fields.
                    boolean uploadSuccess = FileUploader.upload(finalFile.getAbsolutePath(), fileName, "https://chat.example/service/UserAvatarUploader", hashMap3);
                    // avatarUrl starts as the uid-based URL. It is rebuilt from the updated user
                    // only when the upload succeeded and a current user exists.
                    String avatarUrl = AvatarHelper.getAvatarUrl(uid);
                    if (uploadSuccess) {
                        UserEntity currentUser3 = UserInfoFlutterActivity.getCurrentUser();
                        if (currentUser3 != null) {
                            currentUser3.setUserAvatarFileName(fileName);
                            avatarUrl = UserInfoFlutterActivity.buildAvatarUrl(currentUser3);
                        }
                    }
                    // The upload flag and the chosen URL go to the main thread together, so a
                    // failed upload still reports the uid-based URL.
                    handler3.post(new UserAvatarResultRunnable(uploadSuccess, avatarUrl, result, 1));
                    return;
                } catch (Exception error) {
                    Log.e("UserInfoFlutterActivity", "uploadAvatarFromPath 失败", error);
                    handler3.post(new ExceptionPoster(result, error, 8));
                    return;
                }
        }
    }

    /**
     * General constructor; i becomes the mode that run switches on.
     */
    public UserInfoUpdateTask(UserInfoFlutterActivity userInfoFlutterActivity, String value, String uid, MethodChannel.Result result, int i) {
        this.mode = i;
        this.activity = userInfoFlutterActivity;
        this.value = value;
        this.uid = uid;
        this.result = result;
    }
}
