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

/**
 * One Runnable for many deferred jobs. mode picks the job, and payload is cast to the type that
 * case expects.
 */
public final class BackgroundTask3 implements Runnable {
    public final int mode;
    public final Object payload;

    public BackgroundTask3(Object obj, int i) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        try {
            int i = this.mode;
            Object obj = this.payload;
            switch (i) {
                case 0:
                    ExecutorService executorService = (ExecutorService) obj;
                    executorService.shutdownNow();
                    // Waits at most one second after shutdownNow and ignores the result. An
                    // InterruptedException leaves run() unchanged.
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    return;
                case 1:
                    CallDurationTimer callDurationTimer = (CallDurationTimer) obj;
                    // centiseconds rises once per tick, about once a second given the 1000 ms
                    // repost. Case 0 adds it to talkSeconds.
                    callDurationTimer.centiseconds++;
                    // hours carries into minutes at 60, and minutes into seconds at 60. seconds is
                    // the leading display field.
                    boolean capped = false;
                    int i2 = callDurationTimer.hours + 1;
                    callDurationTimer.hours = i2;
                    if (i2 == 60) {
                        callDurationTimer.hours = 0;
                        int i3 = callDurationTimer.minutes + 1;
                        callDurationTimer.minutes = i3;
                        if (i3 == 60) {
                            callDurationTimer.minutes = 0;
                            int i4 = callDurationTimer.seconds + 1;
                            callDurationTimer.seconds = i4;
                            // When seconds reaches 24, the display is pinned at 23:59:59 and the
                            // timer is stopped.
                            if (i4 == 24) {
                                callDurationTimer.seconds = 23;
                                callDurationTimer.minutes = 59;
                                callDurationTimer.hours = 59;
                                callDurationTimer.stop();
                                capped = true;
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    // The leading field appears only when non-zero. seconds 0, minutes 5, hours 7
                    // gives "05:07"; seconds 1, minutes 0, hours 3 gives "01:00:03".
                    sb.append(callDurationTimer.seconds > 0 ? CallDurationTimer.padTwoDigits(callDurationTimer.seconds) + ":" : "");
                    sb.append(CallDurationTimer.padTwoDigits(callDurationTimer.minutes));
                    sb.append(":");
                    sb.append(CallDurationTimer.padTwoDigits(callDurationTimer.hours));
                    String sb2 = sb.toString();
                    switch (callDurationTimer.type) {
                        case 0:
                            RainbowAvVoiceCallActivity rainbowAvVoiceCallActivity = (RainbowAvVoiceCallActivity) callDurationTimer.listener;
                            int i5 = rainbowAvVoiceCallActivity.talkSeconds;
                            CallDurationTimer callDurationTimer2 = rainbowAvVoiceCallActivity.audioController;
                            if (callDurationTimer2 != null) {
                                i5 += callDurationTimer2.centiseconds;
                            }
                            // Voice calls format their own total instead of sb2. talkSeconds 100
                            // plus 25 ticks gives 125, shown as "02:05".
                            rainbowAvVoiceCallActivity.durationText = String.format("%02d:%02d", Integer.valueOf(i5 / 60), Integer.valueOf(i5 % 60));
                            if (rainbowAvVoiceCallActivity.callDialog != null && rainbowAvVoiceCallActivity.callDialog.isShowing()) {
                                rainbowAvVoiceCallActivity.callDialog.setDurationText(rainbowAvVoiceCallActivity.durationText);
                            }
                            // The floating window is updated only when the call is minimized or
                            // this is the active instance. durationText is stored even when its
                            // view is null.
                            if (rainbowAvVoiceCallActivity.minimized || RainbowAvVoiceCallActivity.activeInstance == rainbowAvVoiceCallActivity) {
                                FloatingCallWindow floatingCallWindow = FloatingCallWindow.INSTANCE;
                                String str = rainbowAvVoiceCallActivity.durationText;
                                floatingCallWindow.durationText = str;
                                TextView textView = floatingCallWindow.durationView;
                                if (textView != null) {
                                    textView.setText(str);
                                    break;
                                }
                            }
                            break;
                        case 1:
                            RealTimeVoiceWrapper realTimeVoiceWrapper = (RealTimeVoiceWrapper) callDurationTimer.listener;
                            realTimeVoiceWrapper.durationText = sb2;
                            realTimeVoiceWrapper.timerView.setText(sb2);
                            if (realTimeVoiceWrapper.permissionDialog != null && realTimeVoiceWrapper.permissionDialog.isShowing()) {
                                realTimeVoiceWrapper.permissionDialog.setDurationText(sb2);
                            }
                            FloatingCallWindow floatingCallWindow2 = FloatingCallWindow.INSTANCE;
                            floatingCallWindow2.durationText = sb2;
                            TextView textView2 = floatingCallWindow2.durationView;
                            if (textView2 != null) {
                                textView2.setText(sb2);
                                break;
                            }
                            break;
                        default:
                            ((VideoActivityNew) callDurationTimer.listener).timerView.setText(sb2);
                            break;
                    }
                    // Each tick before the cap schedules the next one 1000 ms later.
                    if (!capped) {
                        callDurationTimer.handler.postDelayed(callDurationTimer.tickTask, 1000L);
                    }
                    return;
                case 2:
                    ResizableBottomSheetFragment resizableBottomSheetFragment = (ResizableBottomSheetFragment) obj;
                    ArrayList arrayList = new ArrayList();
                    HttpURLConnection httpURLConnection = null;
                    try {
                        try {
                            String token = CacheCleaner.getPaymentToken(resizableBottomSheetFragment.getContext());
                            // Without a token the load fails at once. The exception is logged
                            // below and the default list is used.
                            if (TextUtils.isEmpty(token)) {
                                throw new IllegalStateException(resizableBottomSheetFragment.getLocalizedString("chat_transfer_wallet_login"));
                            }
                            httpURLConnection = (HttpURLConnection) new URL("https://api.wallet.example/api/user/usertoken").openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setRequestProperty("Authorization", "Bearer " + token);
                            httpURLConnection.setRequestProperty("Accept", "application/json");
                            httpURLConnection.setConnectTimeout(10000);
                            httpURLConnection.setReadTimeout(10000);
                            JSONObject readJson = ResizableBottomSheetFragment.readJson(httpURLConnection);
                            JSONObject optJSONObject = readJson.optJSONObject("data");
                            // Amounts are added only when isSuccess accepts the body and status
                            // and a data object is present.
                            if (ResizableBottomSheetFragment.isSuccess(readJson, httpURLConnection.getResponseCode()) && optJSONObject != null) {
                                ResizableBottomSheetFragment.addAmount(arrayList, optJSONObject, "usdt_amount", "USDT");
                                ResizableBottomSheetFragment.addAmount(arrayList, optJSONObject, "usd_amount", "USD");
                                ResizableBottomSheetFragment.addAmount(arrayList, optJSONObject, "hkd_amount", "HKD");
                            }
                        } catch (Exception e2) {
                            Log.w("TransferSendSheet", "加载转账币种失败", e2);
                        }
                    } finally {
                        // The connection is released on every path that opened one.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    // An empty result, from failure or from no amounts, falls back to one USDT row
                    // of "0.00", so the sheet always receives at least one entry.
                    if (arrayList.isEmpty()) {
                        arrayList.add(new String[]{"USDT", "0.00"});
                    }
                    // Results return through the fragment's handler as task 15.
                    resizableBottomSheetFragment.mainHandler.post(new TaskRunnable3(15, resizableBottomSheetFragment, arrayList));
                    return;
                case 4:
                    VideoCallComeActivity videoCallComeActivity = (VideoCallComeActivity) obj;
                    boolean z = VideoCallComeActivity.isForeground;
                    try {
                        UserEntity findUser = MyApplication.sInstance.imManager.heartbeatManager.getFriend(videoCallComeActivity.friendUid);
                        // A missing friend is thrown into the catch below so the same recovery
                        // runs.
                        if (findUser == null) {
                            throw new IllegalStateException("friend not found: " + videoCallComeActivity.friendUid);
                        }
                        videoCallComeActivity.setHint(LocaleStrings.translate(videoCallComeActivity, "video_call_come_received"), false);
                        // friendUid must parse as a long. A NumberFormatException also leads to
                        // the recovery path.
                        P2PCallManager.startVideoCall(videoCallComeActivity, Long.parseLong(videoCallComeActivity.friendUid), findUser.getNickname());
                        videoCallComeActivity.finishInternal();
                        return;
                    } catch (Exception e3) {
                        Log.e("VideoCallComeActivity", "视频来电接听失败，恢复接听按钮", e3);
                        // Re-enables both buttons and clears answerInProgress so the call can be
                        // answered again.
                        videoCallComeActivity.answerInProgress = false;
                        videoCallComeActivity.acceptButton.setEnabled(true);
                        videoCallComeActivity.rejectButton.setEnabled(true);
                        videoCallComeActivity.setHint(LocaleStrings.translate(videoCallComeActivity, "video_call_come_receive_failure"), false);
                        return;
                    }
                case 7:
                    VoiceCallIncomingDialog voiceCallIncomingDialog = (VoiceCallIncomingDialog) obj;
                    // dismissed is cleared before the call is answered.
                    voiceCallIncomingDialog.dismissed = false;
                    voiceCallIncomingDialog.respondToCall(true);
                    return;
                case 8:
                    ScreenShareStartCallback pendingRequest = (ScreenShareStartCallback) obj;
                    Context context = pendingRequest.context;
                    long j = pendingRequest.generation;
                    // completed is rechecked after each step, so a request that finished meanwhile
                    // gets no failure report.
                    if (pendingRequest.finished) {
                        return;
                    }
                    ScreenShareForegroundServiceState screenShareSession = VoiceRoomScreenShareForegroundService.serviceState;
                    pendingRequest.onStateChanged(screenShareSession.snapshot());
                    if (pendingRequest.finished) {
                        return;
                    }
                    // Both the failure and the stop below carry generation j.
                    screenShareSession.fail(j, "\u5c4f\u5e55\u5171\u4eab\u524d\u53f0\u670d\u52a1\u542f\u52a8\u8d85\u65f6\uff0810000ms\uff09");
                    // A failing stop is only logged and does not prevent the failure report.
                    try {
                        VoiceRoomScreenShareForegroundService.stopForGeneration(context.getApplicationContext(), j);
                    } catch (Throwable th) {
                        Log.w("VoiceRoomFlutter", "FGS timeout \u540e stopService \u5931\u8d25", th);
                    }
                    if (pendingRequest.finished) {
                        return;
                    }
                    // Reports code FGS_START_TIMEOUT together with the current screen-share
                    // status.
                    pendingRequest.reportFailure("FGS_START_TIMEOUT", "\u5c4f\u5e55\u5171\u4eab\u524d\u53f0\u670d\u52a1\u542f\u52a8\u8d85\u65f6\uff0810000ms\uff09", VoiceRoomFlutterActivity.buildScreenShareStatus());
                    return;
            }
        } catch (Throwable t) {
            // Any Throwable, checked ones included, leaves run() without wrapping.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
