package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Where chat images live on this device, where they are downloaded from, and their upload. An
 * image message's text is the image's file name; the file is kept in the image directory under
 * that name, and the server keeps it under the same name.
 */
public abstract class ProfileImageUploader {
    private static final String TAG = "ProfileImageUploader";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The image directory, ending with '/', or null without storage. */
    public static String getImageDir() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "image/";
    }

    /** The image directory without the trailing '/'. */
    public static String getImageDirPath() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "image";
    }

    public static String getLocalImageDir() {
        return getImageDir();
    }

    /** Where QR code images are saved, without the trailing '/'. */
    public static String getQrImageDir() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "qrcode";
    }

    /**
     * Where an image is prepared (compressed, then named by its MD5) before it is sent, ending with
     * '/': the image directory, where the upload and the chat look for it by that name.
     */
    public static String getSendPicTempDir() {
        return getImageDir();
    }

    /** Where the image viewer keeps images it downloads, ending with '/'. */
    public static String getCacheDir() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "image/cache/";
    }

    /**
     * The download address of an image on the server (a thumbnail is asked for as "th_" plus the
     * name). needDump asks the server to keep serving the file after this download.
     */
    public static String getThumbnailPath(Context context, String fileName, boolean needDump) {
        UserEntity user = MyApplication.sInstance.imManager.currentUser;
        return AppEnvironment.route(AppConstants.baseUrl + "?action=image_d&user_uid=" + (user == null ? "" : user.getUser_uid())
                + "&file_name=" + fileName + "&need_dump=" + (needDump ? 1 : 0));
    }

    public static String getImagePath(Context context, String fileName, boolean needDump) {
        return getThumbnailPath(context, fileName, needDump);
    }

    /** Uploads the image named fileName from the image directory. */
    public static void uploadFile(Context context, String fileName, Message.SendStatusSecondaryResult callback, boolean notUsed) {
        String dir = getImageDir();
        upload(context, dir == null ? fileName : dir + fileName, callback, notUsed);
    }

    /**
     * Uploads an image in the background: fileOrName is a file's path or the name of a file in the
     * image directory. callback hears processing at once, then processOk or processFaild on the
     * main thread.
     */
    public static void upload(Context context, String fileOrName, final Message.SendStatusSecondaryResult callback, boolean notUsed) {
        callback.processing();
        File file = fileOrName == null ? null : new File(fileOrName);
        if (file != null && !file.exists() && getImageDir() != null) {
            file = new File(getImageDir() + fileOrName);
        }
        final UserEntity user = MyApplication.sInstance.imManager.currentUser;
        final Handler main = new Handler(Looper.getMainLooper());
        if (file == null || !file.isFile() || user == null) {
            Log.w(TAG, "nothing to upload: " + fileOrName);
            main.post(callback::processFaild);
            return;
        }
        final File toSend = file;
        new Thread(() -> {
            boolean ok = uploadNow(AppEnvironment.baseUrl + "SendImageUploader", user.getUser_uid(), toSend);
            main.post(ok ? callback::processOk : callback::processFaild);
        }, "image-upload").start();
    }

    /** One multipart POST of user_uid, file_name and file; true on an HTTP 2xx answer. */
    public static boolean uploadNow(String url, String userUid, File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_uid", userUid)
                .addFormDataPart("file_name", file.getName())
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder().url(AppEnvironment.route(url)).post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            Log.w(TAG, "upload of " + file + " failed", e);
            return false;
        }
    }
}
