/*
 * Runnable whose kind code selects one of several actions on a target object and an int value.
 * Kind 0 runs a runnable at a set thread priority, and kind 7 answers a method-channel result.
 * Kind 9 passes the value to an int callback. Kinds 6, 8 and 15 re-enable a chat screen's send
 * button when a field still matches the value. Any other kind does nothing.
 */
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

public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * Takes the value first and the target second, while the constructor below takes them the
     * other way round.
     */
    public DispatchRunnable5(int value, Object target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * Fixes kind 7 and keeps only the result and the value.
     */
    public DispatchRunnable5(FriendRequestsFlutterActivity friendRequestsFlutterActivity, MethodChannel.Result result, int value) {
        this.kind = 7;
        this.target = result;
        this.value = value;
    }

    public DispatchRunnable5(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) this.target;
                // The priority is set on the thread running this task and stays set after the
                // wrapped runnable returns.
                android.os.Process.setThreadPriority(this.value);
                runnable.run();
                return;
            case 6:
                FriendChattingActivity friendChattingActivity = (FriendChattingActivity) this.target;
                // The button is re-enabled only if no newer send has replaced pendingSendId, so a
                // late callback for an earlier send leaves the screen alone.
                if (friendChattingActivity.pendingSendId == this.value) {
                    friendChattingActivity.sending = false;
                    friendChattingActivity.sendBtn.setEnabled(true);
                    return;
                }
                return;
            case 7:
                MethodChannel.Result result = (MethodChannel.Result) this.target;
                int defaultCode = FriendRequestsFlutterActivity.DEFAULT_CODE;
                // The outcome is delivered through success as a map built by buildErrorMap with
                // the maxFriend key and the value, not through result.error.
                result.success(FriendRequestsFlutterActivity.buildErrorMap("maxFriend", this.value, null));
                return;
            case 8:
                GroupChattingActivity groupChattingActivity = (GroupChattingActivity) this.target;
                // Same guard pattern keyed on inputMode: a value that no longer matches leaves the
                // screen unchanged.
                if (groupChattingActivity.inputMode == this.value) {
                    groupChattingActivity.isRecordingReady = false;
                    groupChattingActivity.sendBtn.setEnabled(true);
                    return;
                }
                return;
            case 9:
                ((IntCallback) this.target).onValue(this.value);
                return;
            case 15:
                TempChattingActivity tempChattingActivity = (TempChattingActivity) this.target;
                // Same guard pattern keyed on counter, resetting isInitialized before the button
                // is enabled.
                if (tempChattingActivity.counter == this.value) {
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
