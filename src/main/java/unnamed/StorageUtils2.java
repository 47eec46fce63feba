package unnamed;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Storage and time helpers.
 */
public abstract class StorageUtils2 {

    /** The shared storage root under which the app keeps its own directory (AppConstants.APP_DIR). */
    public static File getStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** Now in local time as "yyyy-MM-dd HH:mm:ss", the form SQLite's datetime() reads. */
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The same as currentTime. */
    public static String currentDateTime() {
        return currentTime();
    }

    /**
     * The uids of the service's administrators (a setting: the start command or a test fills it;
     * empty, nobody is one). A stranger who is one is shown as "admin" rather than "guest", and an
     * administrator sees every user's register and last login times (FriendInfoActivity).
     */
    public static final java.util.Set<String> adminUids = new java.util.HashSet<String>();

    public static boolean isAdmin(String uid) {
        return uid != null && adminUids.contains(uid);
    }
}
