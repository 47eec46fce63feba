package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

import com.selsatec.android.shortvideo.VideoPlayerController;
import com.selsatec.android.widget.SearchInputView;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.redpacket.RedPacketDetailActivity;
import com.selsatec.chat.logic.register.RegisterSuccessActivity;
import com.facebook.react.views.view.ReactViewManager;

import life.dp.app.R;

/**
 * One listener serves many click targets. kind picks the branch, and target must have the type
 * that branch casts to, or a ClassCastException follows.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int bindingAdapterPosition;
        // kinds 0 to 17 have their own cases; any other value treats target as a
        // VoiceCallOutDialog and finishes the call.
        switch (this.kind) {
            case 0:
                PlayerControlView.a((PlayerControlView) this.target);
                return;
            case 1: {
                PlayerControlView controlView = ((TrackSelectionAdapter) this.target).controlView;
                PlayerHandle player = controlView.j0;
                // Acts only when a player is set and command 29 is available; otherwise the click
                // does nothing.
                if (player != null && ((CommandAwarePlayer) player).isCommandAvailable(29)) {
                    TrackParameters parameters = ((PlaybackEngine) controlView.j0).getTrackParameters();
                    PlayerHandle currentPlayer = controlView.j0;
                    // getClass() here only forces a NullPointerException if parameters is null.
                    parameters.getClass();
                    // The parameters are rebuilt through a builder, not changed in place, and the
                    // new object replaces the player's parameters.
                    TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
                    builder.clearOverridesOfType(1);
                    builder.enableTrackType(1);
                    TrackParameters updated = new TrackParameters(builder);
                    ((PlaybackEngine) currentPlayer).setTrackParameters(updated);
                    SettingsListAdapter settingsAdapter = controlView.f;
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of subTexts now shows the auto track-selection label, matching the
                    // cleared overrides.
                    settingsAdapter.subTexts[1] = string;
                    controlView.k.dismiss();
                }
                return;
            }
            case 2:
                PlayerControlHolder playerControlHolder = (PlayerControlHolder) this.target;
                PlayerControlView playerControlView = playerControlHolder.playerView;
                // Position 0 opens the speed list and 1 opens the track selection list. Any other
                // position, including -1 when the holder is unbound, only dismisses.
                bindingAdapterPosition = playerControlHolder.getBindingAdapterPosition();
                View anchor = playerControlView.z;
                if (bindingAdapterPosition == 0) {
                    SpeedListAdapter speedListAdapter = playerControlView.g;
                    // Fails fast with a NullPointerException if anchor is null.
                    anchor.getClass();
                    playerControlView.e(speedListAdapter, anchor);
                    return;
                } else if (bindingAdapterPosition == 1) {
                    TrackSelectionAdapter trackSelectionAdapter = playerControlView.i;
                    anchor.getClass();
                    playerControlView.e(trackSelectionAdapter, anchor);
                    return;
                } else {
                    playerControlView.k.dismiss();
                    return;
                }
            case 3: {
                PlayerControlView controlView = ((TrackSelectionAdapter) this.target).controlView;
                PlayerHandle player = controlView.j0;
                if (player != null && ((CommandAwarePlayer) player).isCommandAvailable(29)) {
                    TrackParameters parameters = ((PlaybackEngine) controlView.j0).getTrackParameters();
                    PlayerHandle currentPlayer = controlView.j0;
                    parameters.getClass();
                    TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
                    builder.clearOverridesOfType(3);
                    // Same flow as kind 1, but with override type 3 and these flags, and no
                    // subText update.
                    builder.ignoredTextSelectionFlags = -3;
                    TrackParameters updated = new TrackParameters(builder);
                    ((PlaybackEngine) currentPlayer).setTrackParameters(updated);
                    controlView.k.dismiss();
                }
                return;
            }
            case 4: {
                VisibilityTimer timer = (VisibilityTimer) this.target;
                // Every click resets the hide timer first, even when the view id matches neither
                // overflow button.
                timer.resetHideTimer();
                if (view.getId() == R.id.exo_overflow_show) {
                    timer.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    timer.overflowHideAnimator.start();
                }
                return;
            }
            case 5:
                int i = PreviewAndSendActivity.TOOL_NONE;
                ((Runnable) this.target).run();
                return;
            case 6:
                ((QuoteProvider) this.target).handleClick();
                return;
            case 7:
                ReactViewManager.a((FrameLayoutBase) this.target, view);
                return;
            case 8:
                // The flag is static. While it is false the click does nothing beyond a null check
                // on the target.
                if (RealTimeVoiceWrapper.active) {
                    ((RealTimeVoiceWrapper) this.target).saveRecordAndStop(true);
                    return;
                } else {
                    ((RealTimeVoiceWrapper) this.target).getClass();
                    return;
                }
            case 9:
                Activity redPacketActivity = (RedPacketDetailActivity) this.target;
                int requestCode = RedPacketDetailActivity.REQUEST_CODE;
                redPacketActivity.finish();
                return;
            case 10: {
                RegisterSuccessActivity registerActivity = (RegisterSuccessActivity) this.target;
                String user_uid = registerActivity.userInfo.getUser_uid();
                String user_psw = registerActivity.userInfo.getUser_psw();
                Intent intent = new Intent(registerActivity, LoginActivity.class);
                intent.putExtra("__loginUidOrEmail__", user_uid);
                intent.putExtra("__loginPassword__", user_psw);
                // -1 is Activity.RESULT_OK. The new uid and password go back to the caller under
                // the login extra keys.
                registerActivity.setResult(-1, intent);
                registerActivity.finish();
                return;
            }
            case 11:
                ScreenConfig.handleClick((ScreenConfig) this.target);
                return;
            case 12:
                ClickablePanel.handleClick((ClickablePanel) this.target);
                return;
            case 13:
                ((SearchInputView) this.target).editText.setText("");
                return;
            case 14:
                ((TransferDetailSheet) this.target).closeSheet();
                return;
            case 15: {
                PopupWindow window = (com.giphy.sdk.ui.views.f) this.target;
                // Throws if target is null before dismissing.
                MaterialUtils.checkNotNullParameter(window, "this$0");
                window.dismiss();
                return;
            }
            case 16:
                VideoCallOutActivity callActivity = (VideoCallOutActivity) this.target;
                int callRequestCode = VideoCallOutActivity.REQUEST_CODE;
                callActivity.finish();
                return;
            case 17: {
                VideoPlayerController player = (VideoPlayerController) this.target;
                Log.d("a", "【视频播放器】正在点击surfaceView，当前playStatus=" + player.playStatus);
                // A tap toggles playback. NONE starts the stored file if a path is set, PAUSED
                // resumes, PLAYING pauses, and other states are ignored.
                switch (player.playStatus) {
                    case NONE: {
                        String path = player.videoFilePath;
                        if (path != null) {
                            player.play(path);
                            break;
                        }
                        Log.d("a", "【视频播放器】正在点击surfaceView，且playStatus=NONE，但videoFilePath==null，无法播放视频！");
                        break;
                    }
                    case PAUSED:
                        player.resume();
                        break;
                    case PLAYING:
                        player.pause();
                        break;
                    default:
                        break;
                }
                return;
            }
            default:
                ((VoiceCallOutDialog) this.target).finishCall(true);
                return;
        }
    }
}
