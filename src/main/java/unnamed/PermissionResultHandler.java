/*
 * Bridges a permission-request result to one of two static handlers, chosen by a kind code fixed
 * at construction. The stored permission list and both callbacks are forwarded together with the
 * requested names and grant results.
 */
package unnamed;

import com.valsaza.webrtc.GetUserMediaImpl;
import com.valsaza.webrtc.MethodCallHandlerImpl;
import com.valsaza.webrtc.utils.Callback;
import com.valsaza.webrtc.utils.PermissionUtils;

import java.util.ArrayList;

public final class PermissionResultHandler implements PermissionUtils.Callback {
    public final int kind;
    public final ArrayList permissions;
    public final Callback successCallback, errorCallback;

    public PermissionResultHandler(ArrayList permissions, Callback successCallback, Callback errorCallback, int kind) {
        this.kind = kind;
        this.permissions = permissions;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void invoke(String[] permissionsUsed, int[] grantResults) {
        // Kind 0 goes to GetUserMediaImpl.a and any other value to MethodCallHandlerImpl.a, each
        // receiving the same five arguments.
        switch (this.kind) {
            case 0:
                GetUserMediaImpl.a(this.permissions, this.successCallback, this.errorCallback, permissionsUsed, grantResults);
                return;
            default:
                MethodCallHandlerImpl.a(this.permissions, this.successCallback, this.errorCallback, permissionsUsed, grantResults);
                return;
        }
    }
}
