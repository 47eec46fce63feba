/*
 * Chooses one permission checker at class load based on the running Android version, and routes
 * both public checks through it. checkSelfPermission reports a single permission, and
 * isGrantedPermissions checks a whole list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class PermissionUtils2 {
    public static PackageManagerHelperBase checker;

    // Picks the permission checker matching the running Android version
    static {
        // The checks run from the newest version downward, so the first matching branch wins;
        // devices below SDK 28 get the base helper.
        PackageManagerHelperBase helper;
        if (Build.VERSION.SDK_INT >= 34) {
            helper = new PermissionChecker34();
        } else if (AndroidVersion.isAndroid13()) {
            helper = new PermissionChecker33();
        } else if (Build.VERSION.SDK_INT >= 31) {
            helper = new PermissionChecker31();
        } else if (AndroidVersion.isAndroid11()) {
            helper = new AllFilesAccessPermissionHandler();
        } else if (AndroidVersion.isAndroid10()) {
            helper = new MediaPermissionChecker();
        } else if (Build.VERSION.SDK_INT >= 28) {
            helper = new BasePermissionChecker();
        } else {
            helper = new PackageManagerHelperBase();
        }
        checker = helper;
    }

    public static int checkSelfPermission(Activity activity, String str) {
        // The result follows the PackageManager convention: 0 means granted and -1 means denied.
        if (checker.hasPermission(activity, str)) {
            return 0;
        }
        return -1;
    }

    public static boolean isGrantedPermissions(Context context, ArrayList arrayList) {
        // An empty list returns false. Otherwise the loop stops at the first denied permission and
        // returns true only if every entry is granted.
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            do {
                if (!it.hasNext()) {
                    return true;
                }
            } while (checker.hasPermission(context, (String) it.next()));
        }
        return false;
    }
}
