/*
 * Uploads a chosen avatar image in the background, then updates the user and local files on the UI
 * side. doInBackground expects exactly five params, stores the fifth as the bitmap and returns
 * FileUploader.upload's result. onPostExecuteImpl reads that result as a Boolean: on true it
 * records the new file name on the user, reloads the avatar and copies the temporary file under
 * that name; on false it recycles the stored bitmap and shows a warning.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;

import life.dp.app.R;

public final class AvatarUploadTask extends AsyncTaskBase {
    public final File avatarFile;
    public Bitmap bitmap = null;
    public final String fileName;
    public final AvatarUploader presenter;
    public final UserEntity user;

    public AvatarUploadTask(AvatarUploader presenter, Activity activity, UserEntity user, String fileName, File file) {
        // The base class receives the activity and the localized uploading message.
        super(activity, activity.getString(R.string.user_info_avatar_uploading));
        this.presenter = presenter;
        this.user = user;
        this.fileName = fileName;
        this.avatarFile = file;
    }

    @Override
    public final void onPostExecuteImpl(Object uploadResult) {
        // A null result skips all work, including the failure toast and the bitmap recycling.
        if (uploadResult != null) {
            boolean result = ((Boolean) uploadResult).booleanValue();
            AvatarUploader presenter = this.presenter;
            if (result) {
                File localTempAvatarFile = this.avatarFile;
                UserEntity user = this.user;
                String fileName = this.fileName;
                // The user's avatar name is set and the avatar reloaded before any file work, so a
                // failure in the copy below is only logged and does not undo the visible update.
                user.setUserAvatarFileName(fileName);
                presenter.activity.loadAvatar();
                ImageUtils.showToast(presenter.activity, presenter.activity.getString(R.string.user_info_avatar_upload_sucess), 0, WidgetUtils.ToastType.OK);
                try {
                    if (localTempAvatarFile.exists()) {
                        // Drops this user's cached avatar, then copies the temporary file to the
                        // new name in the same directory, e.g. /x/tmp.jpg with fileName a.jpg
                        // gives /x/a.jpg, and deletes the presenter's cache file path.
                        AvatarHelper.removeCachedAvatar(user.getUser_uid());
                        File avatarCopy = new File(localTempAvatarFile.getParent() + "/" + fileName);
                        FileUtils2.copyFile(localTempAvatarFile, avatarCopy);
                        FileUtils2.deleteFile(presenter.getCacheFilePath());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    LogUtils.logError(e, new StringBuilder("【ChangeAvatar】成功上传本地用户头像后，转换本地缓存文件时出错了，"), AvatarUploader.TAG, e);
                    return;
                }
            }
            // On failure, the bitmap from params[4] is recycled, so the caller must not draw it
            // afterward.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            ImageUtils.showToast(presenter.activity, presenter.activity.getString(R.string.user_info_avatar_upload_faild4), 0, WidgetUtils.ToastType.WARN);
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int argCount = 0;
        // Params order: upload URL, file name, form field name, user uid, bitmap. The file name
        // goes both to the uploader and into the file_name form value next to user_uid.
        if (params != null && params.length == 5) {
            String actionUrl = (String) params[0];
            String fileName = (String) params[1];
            String fileFormName = (String) params[2];
            String user_uid = (String) params[3];
            this.bitmap = (Bitmap) params[4];
            return FileUploader.upload(actionUrl, fileName, fileFormName, LogUtils.toParams("user_uid", user_uid, "file_name", fileName));
        }
        // Any other count, or null params, logs the count (0 for null) and yields FALSE, which
        // takes the failure path after execution.
        String simpleName = AvatarUploadTask.class.getSimpleName();
        StringBuilder sb = new StringBuilder("无效的参数个数：");
        if (params != null) {
            argCount = params.length;
        }
        Log.e(simpleName, sb.append(argCount).toString());
        return Boolean.FALSE;
    }
}
