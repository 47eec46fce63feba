/*
 * Reports an avatar update result to a Flutter MethodChannel caller as a map with success and
 * avatarUrl entries. Both kind branches build and send the same two-entry map.
 */
package unnamed;

import com.selsatec.chat.logic.main.UserInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class UserAvatarResultRunnable implements Runnable {
    public final String avatarUrl;
    public final boolean success;
    public final MethodChannel.Result result;
    public final int kind;

    public UserAvatarResultRunnable(boolean success, String avatarUrl, MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.success = success;
        this.avatarUrl = avatarUrl;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean success = this.success;
                String avatarUrl = this.avatarUrl;
                MethodChannel.Result result = this.result;
                boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
                HashMap map = new HashMap();
                // The boolean is boxed and avatarUrl is stored as is, so a null URL reaches
                // Flutter as a null value.
                map.put("success", Boolean.valueOf(success));
                map.put("avatarUrl", avatarUrl);
                // Each run sends exactly one reply through result.success, so the runnable must
                // run at most once per pending call.
                result.success(map);
                return;
            }
            default: {
                boolean success = this.success;
                String avatarUrl = this.avatarUrl;
                MethodChannel.Result result = this.result;
                int noValue = UserInfoFlutterActivity.NO_VALUE;
                HashMap map = new HashMap();
                map.put("success", Boolean.valueOf(success));
                map.put("avatarUrl", avatarUrl);
                result.success(map);
                return;
            }
        }
    }
}
