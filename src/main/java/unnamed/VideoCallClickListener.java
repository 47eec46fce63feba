/*
 * Click handler for the video call screen. action 0 sends a hang-up and closes the activity, 1
 * enters picture-in-picture, and any other value switches the local camera and refreshes the
 * preview.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;

import life.dp.app.R;

public final class VideoCallClickListener implements View.OnClickListener
{
  public final int action;
  public final VideoActivityNew activity;

  public VideoCallClickListener(VideoActivityNew van, int action) {
    this.action = action;
    this.activity = van;
  }

  @Override
  public final void onClick(View view) {
    VideoActivityNew activity = this.activity;
    switch (action) {
      case 0: {
        boolean flag = VideoActivityNew.sActive;
        try {
          // A 0 result takes the OK toast and analytics path; any other result shows a warning
          // with the friend's name, uid and mail. Both paths finish the activity, but an exception
          // skips finish and only shows a toast with its message.
          if (activity.sendHangupCommand(false) == 0) {
            ImageUtils.showToast(activity, LocaleStrings.formatText(activity, "video_call_send_exit_instruct_format", activity.toFriend.getNickNameWithRemark()), 0, WidgetUtils.ToastType.OK);
            Analytics.getInstance(activity).hangUp("hangup", false);
          } else {
            ImageUtils.showToast(activity, LocaleStrings.formatText(activity, "video_call_send_exit_instruct_failure_format", activity.toFriend.getNickNameWithRemark(), activity.toFriend.getUser_uid(), activity.toFriend.getUser_mail()), 0, WidgetUtils.ToastType.WARN);
          }
          activity.finish();
        } catch (Exception ex) {
          Log.e("VideoActivityNew", "结束音视频通话失败: " + ex.getMessage(), ex);
          ImageUtils.showToast(activity, ex.getMessage(), 0, WidgetUtils.ToastType.WARN);
        }
        break;
      }
      case 1: {
        boolean flag = VideoActivityNew.sActive;
        activity.enterPip();
        break;
      }
      default: {
        boolean flag = VideoActivityNew.sActive;
        // The camera switch runs on the click thread before the preview refresh is requested with
        // 120L.
        activity.new SwitchCameraRunnable(R.id.surface_local).run();
        activity.postPreviewRefresh(120L);
        break;
      }
    }
  }
}
