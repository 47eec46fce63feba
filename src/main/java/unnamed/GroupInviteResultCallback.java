package unnamed;

import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Each outcome is posted through the activity's mainHandler. The runnable's code is 0 for error, 2
 * for notImplemented and 1 for an unsuccessful result.
 */
public final class GroupInviteResultCallback implements MethodChannel.Result {
    public final GroupInviteFlutterActivity activity;

    public GroupInviteResultCallback(GroupInviteFlutterActivity groupInviteFlutterActivity) {
        this.activity = groupInviteFlutterActivity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void error(String str, String str2, Object obj) {
        this.activity.mainHandler.post(new InviteResultRunnable(this, 0));
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void notImplemented() {
        this.activity.mainHandler.post(new InviteResultRunnable(this, 2));
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void success(Object obj) {
        // Only a Boolean true counts as success and posts nothing. null, false or any other type
        // posts code 1.
        if (!(obj instanceof Boolean) || !((Boolean) obj).booleanValue()) {
            this.activity.mainHandler.post(new InviteResultRunnable(this, 1));
        }
    }
}
