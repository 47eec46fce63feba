package unnamed;

/**
 * Where users' avatars are downloaded from and kept locally.
 */
public final class AvatarHelper {

    /**
     * The download URL of a user's avatar, e.g. uid "42" gives avatarDownloadUrl +
     * "?action=ad&user_uid=42&enforceDawnload=1".
     */
    public static String getAvatarUrl(String userUid) {
        return AppConstants.avatarDownloadUrl + "?action=ad&user_uid=" + userUid + "&enforceDawnload=1";
    }

    /** The local folder of avatar images (without the trailing '/'), or null without storage. */
    public static String getAvatarDir() {
        String root = StoragePathUtils.getStoragePathWithSlash();
        return root == null ? null : root + "avatar";
    }

    /** = getAvatarDir */
    public static String getAvatarDirectory() {
        return getAvatarDir();
    }

    /** = getAvatarUrl */
    public static String buildAvatarUrl(String userUid) {
        return getAvatarUrl(userUid);
    }

    /**
     * The local file name of a user's avatar image: uid, '_', then part (the hex MD5 of the
     * image, or a temporary marker), then ".jpg"; e.g. "42" and "ab12" give "42_ab12.jpg".
     */
    public static String buildFileName(String userUid, String part) {
        return userUid + "_" + part + ".jpg";
    }

    /** = buildFileName */
    public static String buildAvatarFileName(String userUid, String md5) {
        return buildFileName(userUid, md5);
    }

    /** Deletes the avatar images of userUid kept in getAvatarDir (after a new one is uploaded). */
    public static void removeCachedAvatar(String userUid) {
        String dir = getAvatarDir();
        if (dir == null || userUid == null) {
            return;
        }
        java.io.File[] files = new java.io.File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (java.io.File file : files) {
            if (file.getName().startsWith(userUid + "_")) {
                file.delete();
            }
        }
    }
}
