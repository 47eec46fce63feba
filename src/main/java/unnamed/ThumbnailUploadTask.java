/*
 * Sends a video's preview image in the background, then updates the message on the UI thread.
 * doInBackground posts the file through FileUploader with the user uid and file name as form
 * fields. onPostExecute sets secondary status 3 on the upload's message and then calls
 * notifyObservers with the upload's video file, md5 and arguments.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.util.HashMap;

/**
 * Uploads a sent short video's preview image (named after the video's md5), then marks the video's
 * message sent (secondary status 3) and tells the upload observer.
 */
public final class ThumbnailUploadTask extends AsyncTask<Object, Void, Boolean> {
    public static final String UPLOAD_URL = "https://chat.example/app/ShortVideoThumbUploader";

    public final DirectUploadCallback upload;
    public final MyApplication application;
    public final UserEntity user;
    public final String thumbnailName;
    public final File thumbnailFile;

    public ThumbnailUploadTask(DirectUploadCallback upload, MyApplication application, UserEntity user, String thumbnailName,
            File thumbnailFile) {
        this.upload = upload;
        this.application = application;
        this.user = user;
        this.thumbnailName = thumbnailName;
        this.thumbnailFile = thumbnailFile;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("user_uid", user.getUser_uid());
        fields.put("file_name", thumbnailName);
        // The file is sent under thumbnailName, the same name as the file_name field.
        return FileUploader.upload(thumbnailFile.getAbsolutePath(), thumbnailName, UPLOAD_URL, fields);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Boolean.TRUE.equals also treats a null result as failure, without unboxing.
        if (!Boolean.TRUE.equals(ok)) {
            Log.w("f68", "【短视频上传-上传首帧预览图】预览图" + thumbnailName + "上传失败.");
        }
        // The status change and the notification run whether the upload succeeded or not; a failed
        // image only writes a log line.
        upload.message.setSendStatusSecondary(3);
        upload.notifyObservers(upload.videoFile, upload.videoFileMd5, upload.uploadArgs);
    }
}
