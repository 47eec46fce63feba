/*
 * Waits for the screen-share foreground service of one start generation to settle, then answers
 * the waiting Flutter result exactly once. StateRelay receives state changes on any thread and
 * posts them to the activity's main handler, where onStateChanged chooses success or an error.
 * Before any answer, finish sets finished, removes the state listener, cancels the timeout and
 * drops this callback from the activity's pending list.
 */
package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.meeting.ScreenShareForegroundServiceState;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomScreenShareForegroundService;

import io.flutter.plugin.common.MethodChannel;

/**
 * One Flutter "startScreenShareForegroundService" call waiting for its generation to settle:
 * READY answers the status map, FAILED, STOPPED or a newer generation answer an error, and the
 * 10 s timeout (BackgroundTask3 kind 8) fails it. It answers once, then unregisters itself.
 */
public final class ScreenShareStartCallback {
    public final VoiceRoomFlutterActivity activity;
    public final Context context;
    public final long generation;
    public final MethodChannel.Result result;
    /**
     * Set by finish before any answer is sent; both entry points check it, so a late state change
     * or timeout after an answer does nothing.
     */
    public boolean finished;
    /** Hands state changes over to the main thread. */
    public final ScreenShareStateListener stateListener;
    public final Runnable timeoutRunnable;

    public ScreenShareStartCallback(VoiceRoomFlutterActivity activity, long generation, MethodChannel.Result result) {
        this.activity = activity;
        this.context = activity;
        this.generation = generation;
        this.result = result;
        this.stateListener = new StateRelay(this);
        this.timeoutRunnable = new BackgroundTask3(this, 8);
    }

    /** Called on the main thread with the current state. */
    public void onStateChanged(ServiceStateSnapshot snapshot) {
        if (finished) {
            return;
        }
        // A snapshot from another generation means a newer start request replaced this one:
        // waiting on generation 3, a snapshot for 4 answers FGS_SUPERSEDED.
        if (snapshot.generation != generation) {
            reportFailure("FGS_SUPERSEDED", "屏幕共享前台服务已被新的启动请求取代", VoiceRoomFlutterActivity.buildScreenShareStatus());
            return;
        }
        // Any status other than READY, FAILED or STOPPED leaves the call waiting for the next
        // change or the timeout.
        if (snapshot.status == ScreenShareForegroundServiceState.Status.READY) {
            // finish runs before success, so cleanup and the flag are already in place when the
            // result is answered.
            finish();
            result.success(VoiceRoomFlutterActivity.buildScreenShareStatus());
        } else if (snapshot.status == ScreenShareForegroundServiceState.Status.FAILED) {
            // The service's own error text is preferred; a null error falls back to the generic
            // message.
            reportFailure("FGS_START_FAILED", snapshot.error == null ? "屏幕共享前台服务启动失败" : snapshot.error,
                    VoiceRoomFlutterActivity.buildScreenShareStatus());
        } else if (snapshot.status == ScreenShareForegroundServiceState.Status.STOPPED) {
            reportFailure("FGS_STOPPED", "屏幕共享前台服务已停止", VoiceRoomFlutterActivity.buildScreenShareStatus());
        }
    }

    public void reportFailure(String code, String message, Object status) {
        if (finished) {
            return;
        }
        finish();
        result.error(code, message, status);
    }

    private void finish() {
        finished = true;
        ScreenShareForegroundServiceState state = VoiceRoomScreenShareForegroundService.serviceState;
        // The listener list belongs to the shared service state, so removal locks on that same
        // state object.
        synchronized (state) {
            state.listeners.remove(stateListener);
        }
        activity.mainHandler.removeCallbacks(timeoutRunnable);
        activity.pendingStartCallbacks.remove(this);
    }

    static final class StateRelay implements ScreenShareStateListener {
        final ScreenShareStartCallback callback;

        StateRelay(ScreenShareStartCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStateChanged(ServiceStateSnapshot snapshot) {
            callback.activity.mainHandler.post(new TaskRunnable3(27, callback, snapshot));
        }
    }
}
