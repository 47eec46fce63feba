package unnamed;

/**
 * App-wide constants.
 */
public abstract class AppConstants {
    /** The app's directory under the storage root (StorageUtils2.getStorageDir). */
    public static final String APP_DIR = "/life.dp.app";
    /** Voice messages, under the storage root. */
    public static final String VOICE_DIR_SUFFIX = APP_DIR + "/voice";

    /** Days that one-to-one chat history is kept in the local database. */
    public static final int MESSAGE_RETENTION_DAYS = 30;
    /** Days that group chat history is kept when the group sets no other value. */
    public static final int DEFAULT_LIFE_SPAN_DAYS = 30;
    public static final int DEFAULT_KEEP_DAYS = DEFAULT_LIFE_SPAN_DAYS;

    /** A sent message can be revoked within this many minutes. */
    public static final int REVOKE_LIMIT_MINUTES = 2;
    public static final int REVOKE_TIME_LIMIT = REVOKE_LIMIT_MINUTES;

    public static final long MAX_IMAGE_FILE_SIZE = 10 * 1024 * 1024L;
    public static final long MAX_VOICE_FILE_SIZE = 2 * 1024 * 1024L;
    public static final long MAX_VOICE_CHAT_FILE_SIZE = 2 * 1024 * 1024L;

    /** The file type the upload takes for a voice message, and for a real-time voice chat clip. */
    public static final String VOICE_UPLOAD_TYPE = "voice";
    public static final String VOICE_CHAT_UPLOAD_TYPE = "voice_chat";

    /** Short videos: the longest recording (ms) and the largest file that is sent. */
    public static final int maxShortVideoDuration = 15 * 1000;
    public static final long maxShortVideoFileSize = 30 * 1024 * 1024L;

    /**
     * Download addresses on the app's server (file_name/action/user_uid go in the query). Loaders
     * pass them through AppEnvironment.route, which points them at the configured server.
     */
    public static final String baseUrl = AppEnvironment.baseUrl + "BinaryDownloader";
    public static final String httpFileDownloadUrl = baseUrl;
    public static final String BIG_FILE_DOWNLOAD_URL = AppEnvironment.baseUrl + "BigFileDownloader";
    public static String avatarDownloadUrl = AppEnvironment.baseUrl + "UserAvatarDownloader";
    /** the download servlet that also serves group avatars (action=gavartar_d) */
    public static String httpServletUrl = baseUrl;
    /** the cache directory under the storage root (profile photos, ImageHelper) */
    public static final String cachePathSuffix = APP_DIR + "/cache";
    /** Avatars: the JPEG quality of the upload, its largest size, and where it goes. */
    public static final int AVATAR_COMPRESS_LIMIT = 80;
    public static final long AVATAR_MAX_FILE_SIZE = 2 * 1024 * 1024L;
    public static final String AVATAR_UPLOAD_URL = AppEnvironment.baseUrl + "UserAvatarUploader";
    /** gifts on one page of the gift panel's grids */
    public static final int giftPageSize = 8;
    /** the partner wallet server's token refresh address (TokenManager) */
    public static final String REFRESH_URL = "https://api.wallet.example/api/user/refreshToken";
}
