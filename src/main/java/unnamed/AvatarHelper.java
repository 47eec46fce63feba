package unnamed;

/**
 * Where users' avatars are downloaded from.
 */
public final class AvatarHelper {

    /**
     * The download URL of a user's avatar, e.g. uid "42" gives avatarDownloadUrl +
     * "?action=ad&user_uid=42&enforceDawnload=1".
     */
    public static String getAvatarUrl(String userUid) {
        return AppConstants.avatarDownloadUrl + "?action=ad&user_uid=" + userUid + "&enforceDawnload=1";
    }
}
