// Copy of library internals (XXPermissions PermissionUtils) split out of FileUtils2; left out of the build: no app path calls it, and it reads the XXPermissions copy's delegate (PermissionUtils2).
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class FileUtils2LibraryKinds {

    /**
     * Returns, in input order, the entries the delegate reports as not installed. Every element
     * must be a String, or the cast throws.
     */
    public static ArrayList filterNotInstalled(Context context, ArrayList permissions) {
        PackageManagerHelperBase packageManagerHelper = PermissionUtils2.delegate;

        ArrayList ret = new ArrayList(permissions.size());
        for (Object p : permissions) {
            String permission = (String) p;

            boolean isInstalled = PermissionUtils2.delegate.isInstalled(context, permission);

            if (!isInstalled) ret.add(permission);
        }

        return ret;
    }
}
