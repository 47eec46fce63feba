/*
 * Static pass-throughs to Context.getSystemService and AppOpsManager, giving callers one place for
 * these app-op calls.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsHelper {
    public static <T> T getService(Context context, Class<T> serviceClass) {
        return (T) context.getSystemService(serviceClass);
    }

    public static String permissionToOpName(String permissionName) {
        return AppOpsManager.permissionToOp(permissionName);
    }

    /**
     * noteProxyOpNoThrow reports a denied op through its returned mode, whereas the noteProxyOp
     * call below throws SecurityException instead.
     */
    public static int checkProxyOpNoThrow(AppOpsManager appOpsManager, String opName, String callingPackage) {
        return appOpsManager.noteProxyOpNoThrow(opName, callingPackage);
    }

    public static int checkProxyOp(AppOpsManager appOpsManager, String opName, String callingPackage) {
        return appOpsManager.noteProxyOp(opName, callingPackage);
    }
}
