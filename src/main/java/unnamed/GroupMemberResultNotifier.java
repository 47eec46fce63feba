/*
 * Runnable that turns a server response into exactly one reply on a Flutter method-channel result.
 * Variant 0 reports an admin update, and any other variant reports a member removal. Both variants
 * treat a null response as a failure.
 */
package unnamed;

import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

public final class GroupMemberResultNotifier implements Runnable {
    public final int variant;
    public final DataFromServer response;
    public final MethodChannel.Result result;

    public GroupMemberResultNotifier(DataFromServer dataFromServer, MethodChannel.Result result, int i) {
        this.variant = i;
        this.response = dataFromServer;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String valueOf;
        int i = this.variant;
        MethodChannel.Result result = this.result;
        DataFromServer dataFromServer = this.response;
        switch (i) {
            case 0:
                int i2 = GroupInfoFlutterActivity.DEFAULT_CODE;
                if (dataFromServer == null || dataFromServer.getReturnValue() == null) {
                    valueOf = null;
                } else {
                    valueOf = String.valueOf(dataFromServer.getReturnValue());
                }
                // The admin update succeeds only if the response succeeded and its return value
                // prints as "1". An Integer 1 passes, while a value of true or null fails, and the
                // printed value is sent as the error details.
                if (dataFromServer == null || !dataFromServer.isSuccess() || !"1".equals(valueOf)) {
                    result.error("FAILED", "Failed to update group admin", valueOf);
                    return;
                } else {
                    result.success(null);
                    return;
                }
            default:
                int i3 = GroupInfoFlutterActivity.DEFAULT_CODE;
                // A removal only needs isSuccess; the return value is not checked.
                if (dataFromServer != null && dataFromServer.isSuccess()) {
                    result.success(null);
                    return;
                } else {
                    result.error("FAILED", "Failed to remove member", null);
                    return;
                }
        }
    }
}
