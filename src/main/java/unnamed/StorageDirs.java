package unnamed;

import android.content.Context;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;

/**
 * Where short videos and their preview images (first frames) live on this device, and their
 * download addresses. A video keeps its file name; its preview is named after it with ".jpg"
 * (abc.mp4 -> abc.jpg) here, and "<video md5>.jpg" on the server.
 */
public abstract class StorageDirs {

    /** The short video directory without the trailing '/', or null without storage. */
    public static String getSaveDir() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "shortvideo";
    }

    /** The short video directory, ending with '/'. */
    public static String getShortVideoSaveDir() {
        String dir = getSaveDir();
        return dir == null ? null : dir + "/";
    }

    public static String getRootDir() {
        return getShortVideoSaveDir();
    }

    public static String getBaseDir() {
        return getShortVideoSaveDir();
    }

    public static String getDownloadDir() {
        return getShortVideoSaveDir();
    }

    public static String getDefaultDir() {
        return getSaveDir();
    }

    /** The preview image directory without the trailing '/'. */
    public static String getVideoThumbDir() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "shortvideo/thumb";
    }

    public static String getThumbnailDir() {
        return getVideoThumbDir();
    }

    public static String getDirPath() {
        return getVideoThumbDir();
    }

    public static String getFileDir() {
        return getVideoThumbDir();
    }

    /** The preview image's name for a video file name or path. */
    public static String getThumbnailName(String videoFile) {
        if (videoFile == null) {
            return null;
        }
        String name = new File(videoFile).getName();
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    public static String buildFileName(String videoFile) {
        return getThumbnailName(videoFile);
    }

    public static String localFileName(String videoFile) {
        return getThumbnailName(videoFile);
    }

    public static String getStorageKey(String videoFile) {
        return getThumbnailName(videoFile);
    }

    /** The download address of a video's preview image, by the video's md5. */
    public static String resolveLocalFile(Context context, String thumbName, String videoMd5) {
        return download("sv_thumb_d", videoMd5 + ".jpg");
    }

    public static String fileSource(Context context, String thumbName, String videoMd5) {
        return resolveLocalFile(context, thumbName, videoMd5);
    }

    /** The download address of a video by its md5 (the server keeps it by md5 and by name). */
    public static String resolveDownloadPath(Context context, String videoName, String videoMd5) {
        return videoMd5 != null && videoMd5.length() > 0 ? download("sv_d", null) + "&file_md5=" + videoMd5 : download("sv_d", videoName);
    }

    public static String getFilePath(Context context, String videoName, String videoMd5) {
        return resolveDownloadPath(context, videoName, videoMd5);
    }

    public static String resolveVideoPath(Context context, String videoName, String videoMd5) {
        return resolveDownloadPath(context, videoName, videoMd5);
    }

    private static String download(String action, String fileName) {
        UserEntity user = MyApplication.sInstance.imManager.currentUser;
        return AppEnvironment.route(AppConstants.baseUrl + "?action=" + action + "&user_uid=" + (user == null ? "" : user.getUser_uid())
                + (fileName == null ? "" : "&file_name=" + fileName));
    }
}
