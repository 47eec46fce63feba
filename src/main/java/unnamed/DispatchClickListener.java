/*
 * Routes a view click to one of several actions chosen by the kind value given at construction,
 * casting the stored target to the type that kind expects. The constructor pairs each target with
 * its kind, so a mismatched pair fails with ClassCastException only when the click arrives.
 * Actions range from running a callback, finishing an activity or clearing a search field to
 * toggling video playback and ending a call.
 */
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
        // Kinds 5, 6, 8, 9, 10, 13, 14, 16 and 17 have their own branches; every other kind,
        // including 0 to 4, 7, 11, 12 and 15, is treated as a voice call dialog.
        switch (this.kind) {
            case 5:
                int i = PreviewAndSendActivity.TOOL_NONE;
                ((Runnable) this.target).run();
                return;
            case 6:
                ((QuoteProvider) this.target).handleClick();
                return;
            case 8:
                // The recording is saved and stopped only while the static active flag is set;
                // otherwise the click does nothing beyond dereferencing the target.
                if (RealTimeVoiceWrapper.active) {
                    ((RealTimeVoiceWrapper) this.target).saveRecordAndStop(true);
                    return;
                } else {
                    ((RealTimeVoiceWrapper) this.target).getClass();
                    return;
                }
            case 9:
                Activity redPacketActivity = (RedPacketDetailActivity) this.target;
                int requestCode = RedPacketDetailActivity.DEFAULT_MODE;
                redPacketActivity.finish();
                return;
            case 10: {
                RegisterSuccessActivity registerActivity = (RegisterSuccessActivity) this.target;
                String user_uid = registerActivity.registerDto.getUser_uid();
                String user_psw = registerActivity.registerDto.getUser_psw();
                // The intent names LoginActivity but is never started here; it serves only as the
                // result data.
                Intent intent = new Intent(registerActivity, LoginActivity.class);
                intent.putExtra("__loginUidOrEmail__", user_uid);
                intent.putExtra("__loginPassword__", user_psw);
                // The new uid and password go back to the caller under
                // the login extra keys.
                registerActivity.setResult(Activity.RESULT_OK, intent);
                registerActivity.finish();
                return;
            }
            // Setting an empty string clears the input, and text watchers on the field see it as a
            // change.
            case 13:
                ((SearchInputView) this.target).editText.setText("");
                return;
            case 14:
                ((TransferDetailSheet) this.target).dismiss();
                return;
            case 16:
                VideoCallOutActivity callActivity = (VideoCallOutActivity) this.target;
                int callRequestCode = VideoCallOutActivity.DEFAULT_VALUE;
                callActivity.finish();
                return;
            case 17: {
                VideoPlayerController player = (VideoPlayerController) this.target;
                Log.d("a", "【视频播放器】正在点击surfaceView，当前playStatus=" + player.playStatus);
                // The tap toggles playback: NONE starts from the stored file path, PAUSED resumes,
                // PLAYING pauses, and any other status is ignored.
                switch (player.playStatus) {
                    case NONE: {
                        String path = player.videoFilePath;
                        // With no stored path there is nothing to play, so the tap is only logged.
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
