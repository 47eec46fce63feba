/*
 * Runs one of two screen-share actions for VoiceRoomFlutterActivity and answers the Flutter
 * MethodChannel result. taskType 0 requests a start: under the shared state's lock it opens a new
 * generation unless a start is already STARTING or READY, then registers a
 * ScreenShareStartCallback that listens to state changes and has a 10 s timeout, feeds it the
 * current snapshot, and only if it is still unfinished and a new generation was opened launches
 * the foreground service for that generation. Any other taskType requests a stop of the current
 * generation. Failures are answered or recorded with an error code and a message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.selsatec.chat.logic.meeting.ScreenShareForegroundServiceState;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomScreenShareForegroundService;

import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashSet;

public final class ScreenShareRunnable implements Runnable {
    public final MethodChannel.Result result;
    public final VoiceRoomFlutterActivity activity;
    public final int taskType;

    public ScreenShareRunnable(VoiceRoomFlutterActivity voiceRoomFlutterActivity, MethodChannel.Result result, int n) {
        this.taskType = n;
        this.activity = voiceRoomFlutterActivity;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            default: {
                Context context = this.activity;
                MethodChannel.Result result = this.result;
                ScreenShareForegroundServiceState serviceState = VoiceRoomScreenShareForegroundService.serviceState;
                // The generation is read before requestStop, so the stop targets the generation
                // current when this ran.
                long generation = serviceState.snapshot().generation;
                StopRequest stopRequest = serviceState.requestStop();
                try {
                    // The service is told to stop only when requestStop reports it is needed; the
                    // result is answered true either way unless stopping throws.
                    if (stopRequest.needsStop) {
                        VoiceRoomScreenShareForegroundService.stopForGeneration(context.getApplicationContext(), generation);
                    }
                    result.success(Boolean.TRUE);
                } catch (Throwable e) {
                    // The error carries the exception message, or a built-in fallback text when it
                    // is null, plus the current screen-share status as details.
                    result.error("FGS_STOP_FAILED",
                            e.getMessage() == null
                            ? "\u505c\u6b62\u5c4f\u5e55\u5171\u4eab\u524d\u53f0\u670d\u52a1\u5931\u8d25"
                            : e.getMessage(), VoiceRoomFlutterActivity.buildScreenShareStatus());
                }
                return;
            }
            // taskType 0 leaves the switch and runs the start path below.
            case 0: 
        }
        VoiceRoomFlutterActivity activity = this.activity;
        MethodChannel.Result result = this.result;
        // A finishing or destroyed activity is answered with ACTIVITY_DESTROYED and nothing is
        // started.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ScreenShareForegroundServiceState serviceState = VoiceRoomScreenShareForegroundService.serviceState;
            StartRequest startRequest;
            // A new generation is only started when no start is pending or already done.
            synchronized (serviceState) {
                ScreenShareForegroundServiceState.Status currentStatus = (ScreenShareForegroundServiceState.Status) serviceState.status;
                ScreenShareForegroundServiceState.Status starting = ScreenShareForegroundServiceState.Status.STARTING;
                if (currentStatus != starting && currentStatus != ScreenShareForegroundServiceState.Status.READY) {
                    // The new generation number is what the callback, its timeout and the service
                    // intent carry for this attempt; the old error message is cleared.
                    serviceState.generation += 1L;
                    serviceState.status = starting;
                    serviceState.errorMessage = null;
                    startRequest = new StartRequest(serviceState.buildSnapshot(), true);
                } else {
                    // An ongoing or ready start is reused: the callback follows the existing
                    // generation and shouldStart is false, so no second launch happens.
                    startRequest = new StartRequest(serviceState.buildSnapshot(), false);
                }
            }
            ScreenShareStartCallback callback = new ScreenShareStartCallback(activity,
                    ((ServiceStateSnapshot) startRequest.snapshot).generation, result);
            // The callback is stored and its listener added before the timeout is posted and the
            // first snapshot is fed, so state changes from then on reach it.
            activity.pendingStartCallbacks.add(callback);
            ScreenShareStateListener stateListener = callback.stateListener;
            synchronized (serviceState) {
                ((LinkedHashSet) serviceState.listeners).add(stateListener);
            }
            activity.mainHandler.postDelayed(callback.timeoutRunnable, 10000L);
            // If this immediate state update already finishes the callback, the finished check
            // below prevents launching the service.
            callback.onStateChanged(serviceState.snapshot());
            if (!callback.finished && startRequest.shouldStart) {
                try {
                    Context applicationContext = activity.getApplicationContext();
                    long generation = ((ServiceStateSnapshot) startRequest.snapshot).generation;
                    Intent intent = new Intent(applicationContext, VoiceRoomScreenShareForegroundService.class);
                    intent.setAction("com.selsatec.chat.logic.meeting.action.START_SCREEN_SHARE_FGS");
                    // The generation extra ties the service start to this attempt.
                    intent.putExtra("generation", generation);
                    applicationContext.startForegroundService(intent);
                } catch (Throwable e) {
                    String className = e.getClass().getName();
                    boolean isSecurityError = e instanceof SecurityException;
                    String code;
                    // Matched by class name rather than instanceof; a SecurityException otherwise
                    // maps to FGS_SECURITY_ERROR, and any other throwable to FGS_START_FAILED.
                    if ("android.app.ForegroundServiceStartNotAllowedException".equals(className)) {
                        code = "FGS_START_NOT_ALLOWED";
                    } else if (isSecurityError) {
                        code = "FGS_SECURITY_ERROR";
                    } else {
                        code = "FGS_START_FAILED";
                    }
                    // Builds "code: SimpleName: message", e.g. "FGS_SECURITY_ERROR:
                    // SecurityException: " followed by the exception message or a fallback text.
                    String message = DebugLogger.builderOf(code + ": ").append(e.getClass().getSimpleName()).append(": ")
                            .append(e.getMessage() == null
                            ? "\u65e0\u6cd5\u542f\u52a8\u524d\u53f0\u670d\u52a1" : e.getMessage())
                            .toString();
                    Log.e("VoiceRoomFlutter",
                            DebugLogger.builderOf("\u8bf7\u6c42\u542f\u52a8 FGS \u5931\u8d25: code=", code, ", sdk=")
                            .append(Build.VERSION.SDK_INT).append(", generation=")
                            .append(((ServiceStateSnapshot) startRequest.snapshot).generation)
                            .append(", state=").append(serviceState.snapshot().status)
                            .toString(), e);
                    // result is not answered here; the failure is recorded only in the shared
                    // state for this generation, which the registered listener observes.
                    serviceState.fail(((ServiceStateSnapshot) startRequest.snapshot).generation, message);
                }
            }
        } else {
            result.error("ACTIVITY_DESTROYED",
                    "\u8bed\u97f3\u623f\u9875\u9762\u5df2\u9500\u6bc1\uff0c\u65e0\u6cd5\u542f\u52a8\u5c4f\u5e55\u5171\u4eab\u670d\u52a1",
                    null);
        }
    }
}
