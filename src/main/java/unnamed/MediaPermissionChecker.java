/*
 * Adds special rules for media location, background location, activity recognition and all-files
 * access to the base permission checker. isGranted and isPermanentlyDenied test these names in
 * turn and leave every other permission to the superclass. canReadMedia picks which read
 * permission counts from the device checks and the target SDK, and both media-location branches
 * require it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

public class MediaPermissionChecker extends BasePermissionChecker {
    @Override
    public boolean isGranted(Context context, String permission) {
        // Media location counts as granted only when media can also be read.
        if (PermissionHelper.equalsPermission (permission, Manifest.permission.ACCESS_MEDIA_LOCATION)) {
            return canReadMedia(context) && context.checkSelfPermission(
                    Manifest.permission.ACCESS_MEDIA_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;
        } else if (
                PermissionHelper.equalsPermission (permission, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        || PermissionHelper.equalsPermission (permission, Manifest.permission.ACTIVITY_RECOGNITION)
        ) {
            // These two are checked directly and never reach the superclass.
            return PermissionHelper.checkSelfPermission (context, permission);
        } else if (
                !AndroidVersionChecks.isAndroid11() && PermissionHelper.equalsPermission (permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ) {
            // When isAndroid11 is false, all-files access counts only in legacy storage mode, and
            // then the superclass decides.
            if (Environment.isExternalStorageLegacy())
                return super.isGranted(context, permission);
            return false;
        }

        return super.isGranted(context, permission);
    }

    @Override
    public boolean isPermanentlyDenied(Activity activity, String permission) {
        if (PermissionHelper.equalsPermission (permission, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Without fine location, background location's permanent denial follows fine location:
            // denied for good once no rationale should be shown for it.
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return !PermissionHelper.shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);

            return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !PermissionHelper.shouldShowRationale (activity, permission);
        } else if (PermissionHelper.equalsPermission (permission, Manifest.permission.ACCESS_MEDIA_LOCATION)) {
            return canReadMedia(activity)
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !PermissionHelper.shouldShowRationale(activity, permission);
        } else if (PermissionHelper.equalsPermission (permission, Manifest.permission.ACTIVITY_RECOGNITION)) {
            // A granted permission is never reported as permanently denied.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                return false;
            return !PermissionHelper.shouldShowRationale(activity, permission);
        } else if (
                !AndroidVersionChecks.isAndroid11() && PermissionHelper.equalsPermission (permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        && !Environment.isExternalStorageLegacy()
        ) {
            // Matches isGranted returning false for all-files access on the same non-legacy path.
            return true;
        }

        return super.isPermanentlyDenied(activity, permission);
    }

    public final boolean canReadMedia(Context context) {
        // With isAndroid13 true and target SDK TIRAMISU or higher, READ_MEDIA_IMAGES or all-files
        // access is enough; with isAndroid11 true and target R or higher, READ_EXTERNAL_STORAGE or
        // all-files access; otherwise only READ_EXTERNAL_STORAGE.
        if (
                AndroidVersionChecks.isAndroid13()
                        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            Handler handler = PermissionHelper.HANDLER;
            // isGranted for all-files access takes a branch that does not call canReadMedia, so
            // this call does not loop.
            return context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    || isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else if (
                AndroidVersionChecks.isAndroid11()
                        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
        ) {
            Handler handler = PermissionHelper.HANDLER;
            return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    || isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        return PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
