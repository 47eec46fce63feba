package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import kotlin.Pair;

import org.webrtc.SurfaceTextureHelper;

/**
 * Runs one int-taking action on target, chosen by kind. The target must be the type that the
 * kind's case casts to.
 */
public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * Takes value before target; the constructor below takes target first. Both take kind last.
     */
    public DispatchRunnable5(int i, Object target, int kind) {
        this.kind = kind;
        this.value = i;
        this.target = target;
    }

    /**
     * Always kind 7. The activity argument is not stored.
     */
    public DispatchRunnable5(FriendRequestsFlutterActivity friendRequestsFlutterActivity, MethodChannel.Result result, int i) {
        this.kind = 7;
        this.target = result;
        this.value = i;
    }

    public DispatchRunnable5(Object target, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.value;
        boolean z = true;
        Object obj = this.target;
        switch (i) {
            case 0:
                Runnable runnable = (Runnable) obj;
                // Sets the priority on the current thread before running, so the whole wrapped
                // task runs at it.
                android.os.Process.setThreadPriority(i2);
                runnable.run();
                return;
            case 6:
                FriendChattingActivity friendChattingActivity = (FriendChattingActivity) obj;
                // Only the latest pending send re-enables the button. Results for older sends are
                // ignored here and in cases 8 and 15.
                if (friendChattingActivity.pendingSendId == i2) {
                    friendChattingActivity.sending = false;
                    friendChattingActivity.sendBtn.setEnabled(true);
                    return;
                }
                return;
            case 7:
                MethodChannel.Result result = (MethodChannel.Result) obj;
                int i4 = FriendRequestsFlutterActivity.DEFAULT_CODE;
                // Replies through success with an error map, not through result.error.
                result.success(FriendRequestsFlutterActivity.buildErrorMap("maxFriend", i2, null));
                return;
            case 8:
                GroupChattingActivity groupChattingActivity = (GroupChattingActivity) obj;
                if (groupChattingActivity.inputMode == i2) {
                    groupChattingActivity.isRecordingReady = false;
                    groupChattingActivity.sendBtn.setEnabled(true);
                    return;
                }
                return;
            case 9:
                ((IntCallback) obj).onValue(i2);
                return;
            case 15:
                TempChattingActivity tempChattingActivity = (TempChattingActivity) obj;
                if (tempChattingActivity.counter == i2) {
                    tempChattingActivity.isInitialized = false;
                    tempChattingActivity.sendBtn.setEnabled(true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
