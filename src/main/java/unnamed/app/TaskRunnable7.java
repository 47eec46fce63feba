/*
 * Runs one of three app jobs chosen by taskId, each reposting itself on its target's handler until
 * its own stop condition: a waveform refresh during voice recording every 45 ms, a call-duration
 * clock every 1000 ms, and a retry of accepting a call every 1500 ms. target is cast in each
 * branch to the type that job needs; taskId values other than 3, 8 and 22 do nothing.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.vc.sdk.AccountManager;
import com.vc.sdk.util.NetworkUtil;

import java.util.Arrays;

/**
 * Runnable that performs one of several small tasks, chosen by {@code taskId}: the app's kinds
 * (its library kinds are in TaskRunnable7LibraryKinds).
 */
public final class TaskRunnable7 implements Runnable {

    public final int taskId;
    public final Object target;

    public TaskRunnable7(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 3:
                VoiceRecorder voiceRecorder = (VoiceRecorder)target;

                // The refresh loop stops once the recorder is gone or no longer recording. While
                // it records, the job reposts every 45 ms even with no waveformView to update.
                if (voiceRecorder.recorder != null && ((AudioRecorder2) (voiceRecorder.recorder)).isRecording()) {
                    if (voiceRecorder.waveformView != null) {
                        double amplitude = ((AudioRecorder2) (voiceRecorder.recorder)).getAmplitude();
                        long duration = ((AudioRecorder2) (voiceRecorder.recorder)).getDuration();

                        final WaveformView waveformView = (WaveformView) voiceRecorder.waveformView;

                        // Amplitude is clamped to 0..26000 and mapped linearly above a floor of
                        // 650. Example: 13325 gives (13325 - 650) / 25350 = 0.5, and then 0.5^0.58
                        // ≈ 0.67 below; anything at or under 650 gives 0 and ends at the 0.018
                        // minimum.
                        final double clamped = Math.max(0.0, Math.min(amplitude, 26000.0));
                        final double noiseFloor = 650.0;
                        final double maxAmplitude = 26000.0;
                        final double normalizedAmplitude;
                        if (clamped <= noiseFloor) {
                            normalizedAmplitude = 0.0;
                        } else {
                            normalizedAmplitude = (clamped - noiseFloor) / (maxAmplitude - noiseFloor);
                        }

                        final float baseLevel = Math.max(0.018f, Math.min(1.0f, normalizedAmplitude <= 0.0 ? 0.0f : (float) Math.pow(normalizedAmplitude, 0.58)));
                        // The stored level is passed to scaleOffsetFloat with factor 1.0 when the
                        // new level is higher and 0.58 when it is lower or equal.
                        final float targetLevel = MiscUtils2.scaleOffsetFloat(
                                baseLevel,
                                waveformView.level,
                                baseLevel > waveformView.level ? 1.0f : 0.58f,
                                waveformView.level
                        );

                        waveformView.level = targetLevel;

                        final float[] barScales = waveformView.barLevels;
                        final float[] inputScales = waveformView.history;
                        // The first frame fills the history and every bar with the current level,
                        // so nothing starts from zero. Later frames shift history left by one,
                        // dropping slot 0 and putting the newest level in slot 12, so both arrays
                        // must hold at least 13 entries.
                        if (!waveformView.primed) {
                            Arrays.fill(inputScales, targetLevel);
                            Arrays.fill(barScales, targetLevel);
                            waveformView.primed = true;
                        } else {
                            System.arraycopy(inputScales, 1, inputScales, 0, 12);
                            inputScales[12] = targetLevel;

                            final int bars = 13;
                            final int center = 6;
                            final float spread = Math.max(1.0f, (float) center);
                            for (int barIndex = 0; barIndex < bars; barIndex++) {
                                final int distance = barIndex - center;
                                // Bars mirror around bar 6: bar i reads history slot 12 - |i - 6|,
                                // so the centre bar shows the newest level and bars 0 and 12 show
                                // the level from six frames earlier.
                                final int sourceIndex = Math.max(0, Math.min(12, 12 - Math.abs(distance)));
                                // Example for bar 0: distance 6 gives midWeight 1 - 0.44 = 0.56
                                // and profileWeight 0.1568 + 0.72 × profile; the centre bar gets
                                // 0.28 + 0.72 × profile.
                                final float midWeight = 1.0f - (Math.abs(distance) / spread) * 0.44f;
                                final float profile = WaveformView.barProfile[barIndex];
                                final float profileWeight = midWeight * 0.28f + 0.72f * profile;
                                final float historyLevel = inputScales[sourceIndex];
                                // Each bar's target mixes 12% of its weighted history sample with
                                // 88% of the weighted current level, then is clamped to 0.018..1.
                                final float rawTarget = Math.max(
                                        0.018f,
                                        Math.min(
                                                1.0f,
                                                historyLevel * profile * 0.12f + profileWeight * targetLevel * 0.88f
                                        )
                                );

                                final float currentLevel = barScales[barIndex];
                                // As with the level above, a rising bar uses factor 0.97 and a
                                // falling or equal one uses 0.64.
                                barScales[barIndex] = MiscUtils2.scaleOffsetFloat(
                                        rawTarget,
                                        currentLevel,
                                        rawTarget > currentLevel ? 0.97f : 0.64f,
                                        currentLevel
                                );
                            }
                        }

                        // Negative durations are shown as 0.
                        waveformView.durationMs = Math.max(0L, duration);
                        waveformView.invalidate();
                    }

                    ((Handler) voiceRecorder.handler).postDelayed(this, 45L);
                }
                break;
            case 8:
                // With callStartTime known, elapsed time comes from the wall clock, so late ticks
                // don't accumulate drift; otherwise it just counts ticks. Either way the clock
                // reposts every 1000 ms, and nothing in this branch stops it.
                if (LiveKitCallActivity.callStartTime > 0) {
                    ((LiveKitCallActivity)target).elapsedSeconds = (int) Math.max(0, (System.currentTimeMillis() - LiveKitCallActivity.callStartTime) / 1000);
                } else {
                    ((LiveKitCallActivity)target).elapsedSeconds++;
                }
                // Example: 125 s formats as 02:05; from 6000 s the minutes field grows past two
                // digits, as 100:00.
                final String str = String.format("%02d:%02d", ((LiveKitCallActivity)target).elapsedSeconds / 60, ((LiveKitCallActivity)target).elapsedSeconds % 60);
                if (((LiveKitCallActivity)target).livekitTimer != null) ((LiveKitCallActivity)target).livekitTimer.setText(str);
                if (((LiveKitCallActivity)target).voipTimerView != null) ((LiveKitCallActivity)target).voipTimerView.setText(str);
                ((LiveKitCallActivity)target).uiHandler.postDelayed(this, 1000);
                break;
            case 22:
                RainbowAvVoiceCallActivity rainbowAvVoiceCallActivity = (RainbowAvVoiceCallActivity)target;
                // Attempts are made only while the activity is neither finishing nor released, so
                // a closed page stops the retries.
                if (!rainbowAvVoiceCallActivity.isFinishing() && !rainbowAvVoiceCallActivity.released) {
                    long myAccount = AccountManager.myAccount;
                    long callId = rainbowAvVoiceCallActivity.peerAccount;
                    int apn = NetworkUtil.getApn(rainbowAvVoiceCallActivity);
                    int rc = rainbowAvVoiceCallActivity.p2pController.receiveAction(myAccount, callId, apn, 1, 0);
                    Log.i("RainbowAV_RAVVoice", "【WP7】switch 回 RainbowAV receiveAction(accept) 第 " + (rainbowAvVoiceCallActivity.retryCount + 1) + "/4 次 result=" + rc);
                    if (rc == 0) {
                        // A handshake that returns 0 but can't start audio also ends the page.
                        boolean audioStartOk = RainbowAvVoiceCallActivity.tryStartAudio(rainbowAvVoiceCallActivity);
                        if (audioStartOk) {
                            Analytics.getInstance(rainbowAvVoiceCallActivity).log("switch-back accept ok");
                        } else {
                            Log.e("RainbowAV_RAVVoice", "【WP7】switch 回 RainbowAV 后 audioStart 失败，结束本页");
                            rainbowAvVoiceCallActivity.finish();
                        }
                    } else {
                        rainbowAvVoiceCallActivity.retryCount++;
                        // Starting from retryCount 0, failures that raise it to 1, 2 and 3 retry
                        // 1500 ms later, and the fourth failure, reaching 4, finishes the
                        // activity; the logged attempt number is retryCount + 1 out of 4.
                        if (rainbowAvVoiceCallActivity.retryCount < 4) {
                            rainbowAvVoiceCallActivity.handler.postDelayed(this, 1500L);
                        } else {
                            Log.e("RainbowAV_RAVVoice", "【WP7】switch 回 RainbowAV 握手重试全败，结束本页");
                            rainbowAvVoiceCallActivity.finish();
                        }
                    }
                }
                break;
        }
    }
}
