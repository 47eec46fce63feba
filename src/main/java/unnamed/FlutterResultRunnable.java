/*
 * Runnable that sends one result to the Flutter side through the activity's methodChannel. The
 * mode chosen at construction picks the method name and the boolean. Modes 0, 2 and 3 send
 * onAutoLoginResult true, modes 4 and 5 send it false, mode 1 sends onPermissionResult false, and
 * any other mode sends onPermissionResult true. The auto-login branches do nothing while the
 * channel is still null. The permission branches call the channel directly.
 */
package unnamed;

import com.selsatec.chat.logic.main.LaunchFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class FlutterResultRunnable implements Runnable {
    /**
     * Fixed at construction; it selects the switch branch in run.
     */
    public final int mode;
    public final LaunchFlutterActivity activity;

    public FlutterResultRunnable(LaunchFlutterActivity launchFlutterActivity, int i) {
        this.mode = i;
        this.activity = launchFlutterActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MethodChannel methodChannel;
        MethodChannel methodChannel2;
        MethodChannel methodChannel3;
        MethodChannel methodChannel4;
        MethodChannel methodChannel5;
        // For example, mode 4 sends onAutoLoginResult with false if the channel exists, and mode 7
        // falls to the default branch and sends onPermissionResult with true.
        switch (this.mode) {
            case 0:
                methodChannel = this.activity.methodChannel;
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onAutoLoginResult", Boolean.TRUE);
                    return;
                }
                return;
            case 1:
                // No null check on this branch, so the activity's channel must already be set when
                // mode 1 runs.
                this.activity.methodChannel.invokeMethod("onPermissionResult", Boolean.FALSE);
                return;
            case 2:
                methodChannel2 = this.activity.methodChannel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onAutoLoginResult", Boolean.TRUE);
                    return;
                }
                return;
            case 3:
                methodChannel3 = this.activity.methodChannel;
                if (methodChannel3 != null) {
                    methodChannel3.invokeMethod("onAutoLoginResult", Boolean.TRUE);
                    return;
                }
                return;
            case 4:
                methodChannel4 = this.activity.methodChannel;
                if (methodChannel4 != null) {
                    methodChannel4.invokeMethod("onAutoLoginResult", Boolean.FALSE);
                    return;
                }
                return;
            case 5:
                methodChannel5 = this.activity.methodChannel;
                if (methodChannel5 != null) {
                    methodChannel5.invokeMethod("onAutoLoginResult", Boolean.FALSE);
                    return;
                }
                return;
            default:
                this.activity.methodChannel.invokeMethod("onPermissionResult", Boolean.TRUE);
                return;
        }
    }
}
