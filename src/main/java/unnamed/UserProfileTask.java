/*
 * Background job for three profile actions, chosen by mode. Mode 0 updates the what's-up text,
 * mode 1 updates the description, and any other mode saves and uploads an avatar image. Each path
 * calls HttpApi or the uploader, mirrors success into the application's current UserEntity, and
 * posts the outcome or the error through the fragment's mainHandler to the Flutter result
 * callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;

public final class UserProfileTask implements Runnable {
    public final int mode;

    public final String value;
    public final String userUid;

    public final MethodChannel.Result callback;
    public final MineImagePickerFragment plugin;

    /**
     * Fixes mode 2, which selects the avatar upload path in run. The argument order differs from
     * the five-argument constructor: callback comes before userUid here.
     */
    public UserProfileTask(MineImagePickerFragment plugin, String value, MethodChannel.Result callback, String userUid) {
        this.mode = 2;

        this.plugin = plugin;
        this.value = value;
        this.callback = callback;
        this.userUid = userUid;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                String value = this.value;
                String userUid = this.userUid;
                MethodChannel.Result callback = this.callback;
                MineImagePickerFragment mineImagePickerFragment = this.plugin;
                Handler handlerPost = mineImagePickerFragment.mainHandler;
                try {
                    // The in-memory user changes only after the server reports success, so a
                    // failed request leaves it as it was. A null current user just skips the
                    // update.
                    boolean updateWhatsUpSuccess = HttpApi.updateWhatsUp(value, userUid).isSuccess();
                    if (updateWhatsUpSuccess) {
                        // 更新本地内存对象
                        Context context = mineImagePickerFragment.getContext();
                        MyApplication myApplication = (MyApplication) context.getApplicationContext();
                        UserEntity userEntity = myApplication.imManager.currentUser;
                        if (userEntity != null) {
                            userEntity.setWhatsUp(value);
                        }
                    }
                    // 回到主线程返回结果
                    handlerPost.post(new BooleanResultPoster(updateWhatsUpSuccess, callback, 4));
                } catch (Exception e) {
                    // 回到主线程报错
                    handlerPost.post(new ErrorResultRunnable(callback, e, 28));
                }
                return;
            }
            case 1: {
                String value = this.value;
                String userUid = this.userUid;
                MethodChannel.Result callback = this.callback;
                MineImagePickerFragment mineImagePickerFragment = this.plugin;
                Handler handlerPost = mineImagePickerFragment.mainHandler;
                try {
                    // Same flow as mode 0, but for the description field, with its own result and
                    // error posters.
                    boolean userUir = HttpApi.updateUserDesc(value, userUid).isSuccess();
                    if (userUir) {
                        // 更新本地内存对象
                        Context context = mineImagePickerFragment.getContext();
                        MyApplication myApplication = (MyApplication) context.getApplicationContext();
                        UserEntity userEntity = myApplication.imManager.currentUser;
                        if (userEntity != null) {
                            userEntity.setUserDesc(value);
                        }
                    }
                    handlerPost.post(new BooleanResultPoster(userUir, callback, 7));
                } catch (Exception e2) {
                    handlerPost.post(new ExceptionPoster(callback, e2, 3));
                }
                return;
            }
            default:
                String imagePath = this.value;
                MethodChannel.Result callback = this.callback;
                String userUid = this.userUid;
                MineImagePickerFragment mineImagePickerFragment = this.plugin;
                Handler handlerPost = mineImagePickerFragment.mainHandler;
                try {
                    File imageFile = new File(imagePath);
                    // Each early exit posts a ResultReplyTask with its own code and returns
                    // without uploading: 2 for a missing source file, 3 for no avatar directory, 4
                    // for an image that cannot be decoded.
                    if (!imageFile.exists()) {
                        handlerPost.post(new ResultReplyTask(2, callback));
                        return;
                    }

                    mineImagePickerFragment.getContext();
                    String avatarDir = AvatarHelper.getAvatarDir();
                    if (avatarDir == null) {
                        handlerPost.post(new ResultReplyTask(3, callback));
                        return;
                    }

                    File destDir = new File(avatarDir);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }

                    // BitmapFactory.decodeFile returns null when the file cannot be decoded as an
                    // image.
                    Bitmap dir = BitmapFactory.decodeFile(imagePath);
                    if (dir == null) {
                        handlerPost.post(new ResultReplyTask(4, callback));
                        return;
                    }

                    // The bitmap is first saved under a temporary name. Its bytes are then hashed
                    // so the final file name carries the MD5 of the saved content.
                    String uidPrefix = AvatarHelper.buildFileName(userUid, "_temp_local_avatar");
                    File file = new File(destDir, uidPrefix);
                    BitmapUtils.saveBitmap(dir, 75, file);

                    byte[] fileBytes = FileUtils2.readBytes(file);
                    String md5 = FileUtils2.md5Hex(fileBytes);

                    String finalFileName = AvatarHelper.buildFileName(userUid, md5);
                    File finalFile = new File(destDir, finalFileName);

                    // If the rename fails, the fallback copies the file and then deletes the
                    // temporary one, so the upload always reads the hashed name.
                    if (!file.renameTo(finalFile)) {
                        FileUtils2.copyFile(file, finalFile);
                        file.delete();
                    }

                    HashMap formParams = new HashMap<>();
                    formParams.put("user_uid", userUid);
                    formParams.put("file_name", finalFileName);

                    boolean uploadResult = FileUploader.upload(finalFile.getAbsolutePath(), finalFileName, "https://uploads.example/service/UserAvatarUploader", formParams);
                    // This URL is the default. It is replaced only when the upload succeeded, a
                    // context is still available and a current user exists, after the new file
                    // name is recorded on that user.
                    String resultUrl = AvatarHelper.getAvatarUrl(userUid);

                    if (uploadResult && mineImagePickerFragment.getContext() != null) {
                        MyApplication myApplication = (MyApplication) mineImagePickerFragment.getContext().getApplicationContext();
                        UserEntity userEntity = myApplication.imManager.currentUser;
                        if (userEntity != null) {
                            userEntity.setUserAvatarFileName(finalFileName);
                            resultUrl = MineImagePickerFragment.buildAvatarUrl(userEntity);
                        }
                    }

                    // Posted whether or not the upload succeeded. A failed upload carries false
                    // and the default URL.
                    handlerPost.post(new UserAvatarResultRunnable(uploadResult, resultUrl, callback, 0));
                } catch (Exception exception) {
                    Log.e("MyFlutter", "上传头像失败", exception);
                    handlerPost.post(new ExceptionPoster(callback, exception, 1));
                }
                return;
        }
    }

    /**
     * Modes 0 and 1 treat value as the new text, and any other mode treats it as an image path.
     */
    public UserProfileTask(MineImagePickerFragment plugin, String value, String userUid, MethodChannel.Result callback, int mode) {
        this.mode = mode;
        this.plugin = plugin;
        this.value = value;
        this.userUid = userUid;
        this.callback = callback;
    }
}
