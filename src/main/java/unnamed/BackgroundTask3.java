/*
 * Runnable whose mode picks one job on the object it was given. Mode 0 shuts an executor down.
 * Mode 1 advances a call duration timer, pushes its text to the matching call screen and the
 * floating window, and reschedules itself. Mode 2 loads wallet balances over HTTP and posts them
 * to a bottom sheet's main handler. Mode 4 answers an incoming video call, 7 accepts a voice call
 * dialog, and 8 handles a screen share foreground service start timeout. Modes 3, 5 and 6 do
 * nothing. Any throwable, checked ones included, leaves run() unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.ScreenShareForegroundServiceState;
import com.selsatec.chat.logic.meeting.VoiceRoomScreenShareForegroundService;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.flutter.plugin.common.EventChannel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.VideoFileRenderer;

public final class BackgroundTask3 implements Runnable {
    public final int mode;
    public final Object payload;

    /**
     * The payload has to be of the type the mode's case casts to. A mismatch throws
     * ClassCastException out of run().
     */
    public BackgroundTask3(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0:
                    ExecutorService executorService = (ExecutorService) payload;
                    // shutdownNow interrupts running tasks, and the wait that follows is capped at
                    // one second. Its boolean result is ignored. An interrupt during the wait
                    // raises InterruptedException, which is rethrown unwrapped.
                    executorService.shutdownNow();
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    return;
                case 1:
                    CallDurationTimer callDurationTimer = (CallDurationTimer) payload;
                    // centiseconds grows by one on every tick and never wraps. The voice call
                    // branch adds it to talkSeconds.
                    callDurationTimer.centiseconds++;
                    boolean capped = false;
                    // The field named hours wraps at 60 and carries into minutes, which wraps at
                    // 60 and carries into seconds. When seconds reaches 24 the timer freezes.
                    // Example: seconds 23, minutes 59, hours 59 plus one tick gives hours 0,
                    // minutes 0, seconds 24, then the fields are reset to 23, 59, 59, stop() is
                    // called and capped turns true.
                    int hours = callDurationTimer.hours + 1;
                    callDurationTimer.hours = hours;
                    if (hours == 60) {
                        callDurationTimer.hours = 0;
                        int minutes = callDurationTimer.minutes + 1;
                        callDurationTimer.minutes = minutes;
                        if (minutes == 60) {
                            callDurationTimer.minutes = 0;
                            int seconds = callDurationTimer.seconds + 1;
                            callDurationTimer.seconds = seconds;
                            if (seconds == 24) {
                                callDurationTimer.seconds = 23;
                                callDurationTimer.minutes = 59;
                                callDurationTimer.hours = 59;
                                callDurationTimer.stop();
                                capped = true;
                            }
                        }
                    }
                    // The leading seconds field only appears when it is above zero. Example:
                    // seconds 0, minutes 5, hours 7 gives "05:07", while seconds 1 gives
                    // "01:05:07".
                    StringBuilder sb = new StringBuilder();
                    sb.append(callDurationTimer.seconds > 0 ? CallDurationTimer.padTwoDigits(callDurationTimer.seconds) + ":" : "");
                    sb.append(CallDurationTimer.padTwoDigits(callDurationTimer.minutes));
                    sb.append(":");
                    sb.append(CallDurationTimer.padTwoDigits(callDurationTimer.hours));
                    String timeText = sb.toString();
                    // The timer's type picks which listener class the text goes to. The listener
                    // has to be that class or the cast fails.
                    switch (callDurationTimer.type) {
                        case 0:
                            RainbowAvVoiceCallActivity rainbowAvVoiceCallActivity = (RainbowAvVoiceCallActivity) callDurationTimer.listener;
                            int totalSeconds = rainbowAvVoiceCallActivity.talkSeconds;
                            CallDurationTimer audioTimer = rainbowAvVoiceCallActivity.audioController;
                            if (audioTimer != null) {
                                totalSeconds += audioTimer.centiseconds;
                            }
                            // Voice calls format their own total instead of timeText. talkSeconds 100
                            // plus 25 ticks gives 125, shown as "02:05".
                            rainbowAvVoiceCallActivity.durationText = String.format("%02d:%02d", Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60));
                            if (rainbowAvVoiceCallActivity.callDialog != null && rainbowAvVoiceCallActivity.callDialog.isShowing()) {
                                rainbowAvVoiceCallActivity.callDialog.setDurationText(rainbowAvVoiceCallActivity.durationText);
                            }
                            // The floating window only gets the voice call text when the activity
                            // is minimized or is the current active instance. Otherwise only the
                            // dialog, if it is showing, is updated.
                            if (rainbowAvVoiceCallActivity.minimized || RainbowAvVoiceCallActivity.activeInstance == rainbowAvVoiceCallActivity) {
                                FloatingCallWindow floatingCallWindow = FloatingCallWindow.INSTANCE;
                                String durationText = rainbowAvVoiceCallActivity.durationText;
                                floatingCallWindow.durationText = durationText;
                                TextView durationView = floatingCallWindow.durationView;
                                if (durationView != null) {
                                    durationView.setText(durationText);
                                    break;
                                }
                            }
                            break;
                        case 1:
                            RealTimeVoiceWrapper realTimeVoiceWrapper = (RealTimeVoiceWrapper) callDurationTimer.listener;
                            realTimeVoiceWrapper.durationText = timeText;
                            realTimeVoiceWrapper.timerView.setText(timeText);
                            if (realTimeVoiceWrapper.permissionDialog != null && realTimeVoiceWrapper.permissionDialog.isShowing()) {
                                realTimeVoiceWrapper.permissionDialog.setDurationText(timeText);
                            }
                            // Unlike the voice call case, this branch always updates the floating
                            // window's stored text, and its view when that view exists.
                            FloatingCallWindow floatingCallWindow = FloatingCallWindow.INSTANCE;
                            floatingCallWindow.durationText = timeText;
                            TextView durationView = floatingCallWindow.durationView;
                            if (durationView != null) {
                                durationView.setText(timeText);
                                break;
                            }
                            break;
                        default:
                            ((VideoActivityNew) callDurationTimer.listener).timerView.setText(timeText);
                            break;
                    }
                    // Each tick before the cap schedules the next one 1000 ms later.
                    if (!capped) {
                        // Once capped, stop() has already run and no further tick is posted.
                        callDurationTimer.handler.postDelayed(callDurationTimer.tickTask, 1000L);
                    }
                    return;
                case 2:
                    ResizableBottomSheetFragment resizableBottomSheetFragment = (ResizableBottomSheetFragment) payload;
                    // Each entry added is a two-string array of currency code and amount. The list
                    // is filled only by the addAmount calls below.
                    ArrayList amounts = new ArrayList();
                    HttpURLConnection connection = null;
                    try {
                        try {
                            // A missing token throws with a localized message. The catch below
                            // only logs it, so the sheet ends up showing the zero default.
                            String token = CacheCleaner.getPaymentToken(resizableBottomSheetFragment.getContext());
                            if (TextUtils.isEmpty(token)) {
                                throw new IllegalStateException(resizableBottomSheetFragment.getLocalizedString("chat_transfer_wallet_login"));
                            }
                            connection = (HttpURLConnection) new URL("https://api.wallet.example/api/user/usertoken").openConnection();
                            connection.setRequestMethod("GET");
                            connection.setRequestProperty("Authorization", "Bearer " + token);
                            connection.setRequestProperty("Accept", "application/json");
                            connection.setConnectTimeout(10000);
                            connection.setReadTimeout(10000);
                            // Any failure in reading or parsing, or from the missing-token check,
                            // is logged and swallowed. The finally block disconnects whenever a
                            // connection was opened.
                            JSONObject response = ResizableBottomSheetFragment.readJson(connection);
                            JSONObject data = response.optJSONObject("data");
                            // Amounts are added only when isSuccess accepts both the JSON and the
                            // HTTP status and a data object is present. Otherwise the list stays
                            // empty.
                            if (ResizableBottomSheetFragment.isSuccess(response, connection.getResponseCode()) && data != null) {
                                ResizableBottomSheetFragment.addAmount(amounts, data, "usdt_amount", "USDT");
                                ResizableBottomSheetFragment.addAmount(amounts, data, "usd_amount", "USD");
                                ResizableBottomSheetFragment.addAmount(amounts, data, "hkd_amount", "HKD");
                            }
                        } catch (Exception e2) {
                            Log.w("TransferSendSheet", "加载转账币种失败", e2);
                        }
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    // An empty result, whether from failure or no matching fields, becomes a
                    // single USDT entry of 0.00, so the sheet always receives at least one row.
                    if (amounts.isEmpty()) {
                        amounts.add(new String[]{"USDT", "0.00"});
                    }
                    // The list is handed back through the fragment's main handler wrapped in a
                    // TaskRunnable3 of mode 15, rather than applied to the fragment here.
                    resizableBottomSheetFragment.mainHandler.post(new TaskRunnable3(15, resizableBottomSheetFragment, amounts));
                    return;
                case 4:
                    VideoCallComeActivity videoCallComeActivity = (VideoCallComeActivity) payload;
                    boolean z = VideoCallComeActivity.isForeground;
                    try {
                        // A missing friend is turned into an exception so that the same catch path
                        // restores the screen.
                        UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(videoCallComeActivity.friendUid);
                        if (friend == null) {
                            throw new IllegalStateException("friend not found: " + videoCallComeActivity.friendUid);
                        }
                        videoCallComeActivity.setHint(LocaleStrings.translate(videoCallComeActivity, "video_call_come_received"), false);
                        P2PCallManager.startVideoCall(videoCallComeActivity, Long.parseLong(videoCallComeActivity.friendUid), friend.getNickname());
                        // The activity is finished only after startVideoCall returns. Any
                        // exception before that clears answerInProgress and re-enables both
                        // buttons so the user can try again.
                        videoCallComeActivity.finishInternal();
                        return;
                    } catch (Exception e3) {
                        Log.e("VideoCallComeActivity", "视频来电接听失败，恢复接听按钮", e3);
                        videoCallComeActivity.answerInProgress = false;
                        videoCallComeActivity.acceptButton.setEnabled(true);
                        videoCallComeActivity.rejectButton.setEnabled(true);
                        videoCallComeActivity.setHint(LocaleStrings.translate(videoCallComeActivity, "video_call_come_receive_failure"), false);
                        return;
                    }
                case 7:
                    VoiceCallIncomingDialog voiceCallIncomingDialog = (VoiceCallIncomingDialog) payload;
                    // The dismissed flag is cleared before respondToCall(true) runs.
                    voiceCallIncomingDialog.dismissed = false;
                    voiceCallIncomingDialog.respondToCall(true);
                    return;
                case 8:
                    ScreenShareStartCallback pendingRequest = (ScreenShareStartCallback) payload;
                    Context context = pendingRequest.context;
                    long j = pendingRequest.generation;
                    // finished is checked before the timeout work and again after each step. A
                    // request that completed in the meantime therefore returns without being
                    // marked failed or reported.
                    if (pendingRequest.finished) {
                        return;
                    }
                    ScreenShareForegroundServiceState screenShareSession = VoiceRoomScreenShareForegroundService.serviceState;
                    pendingRequest.onStateChanged(screenShareSession.snapshot());
                    if (pendingRequest.finished) {
                        return;
                    }
                    // The failure and the stop request are both tied to the generation captured
                    // from the request. A failure to stop the service is only logged, so the
                    // failure report below still goes out.
                    screenShareSession.fail(j, "\u5c4f\u5e55\u5171\u4eab\u524d\u53f0\u670d\u52a1\u542f\u52a8\u8d85\u65f6\uff0810000ms\uff09");
                    try {
                        VoiceRoomScreenShareForegroundService.stopForGeneration(context.getApplicationContext(), j);
                    } catch (Throwable th) {
                        Log.w("VoiceRoomFlutter", "FGS timeout \u540e stopService \u5931\u8d25", th);
                    }
                    if (pendingRequest.finished) {
                        return;
                    }
                    // Reports FGS_START_TIMEOUT with the same message given to fail() and the
                    // current screen share status.
                    pendingRequest.reportFailure("FGS_START_TIMEOUT", "\u5c4f\u5e55\u5171\u4eab\u524d\u53f0\u670d\u52a1\u542f\u52a8\u8d85\u65f6\uff0810000ms\uff09", VoiceRoomFlutterActivity.buildScreenShareStatus());
                    return;
            }
        } catch (Throwable t) {
            // Rethrows the original throwable, checked ones included, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates as-is. The
        // RuntimeException return type only lets the caller write throw before the call.
        throw (T) thrown;
    }
}
