/*
 * Sends a call request to the activity's toFriend on a background thread and reports the outcome
 * on the activity. doInBackground passes 16 for type 0, and 15 for any other type, to
 * MessageSender.sendMessage along with the friend's uid and the current user's uid. onPostExecute
 * reads the Integer result and clears the matching pending flag.
 */
package unnamed;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;

public final class VideoCallRequestTask extends AsyncTaskBase {
    /**
     * 0 selects the video request path; every other value selects the voice path.
     */
    public final int type;
    public final VideoActivityNew activity;

    public VideoCallRequestTask(VideoActivityNew videoActivityNew, int type) {
        this.type = type;
        this.activity = videoActivityNew;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int type = this.type;
        VideoActivityNew videoActivityNew = this.activity;
        switch (type) {
            case 0: {
                String userUid = videoActivityNew.toFriend.getUser_uid();
                int launchState = MyApplication.launchState;
                // imManager.currentUser must be set, otherwise getUser_uid throws on this
                // background thread.
                return MessageSender.sendMessage(16, userUid, ((MyApplication) videoActivityNew.getApplicationContext()).imManager.currentUser.getUser_uid(), null);
            }
            default: {
                String userUid = videoActivityNew.toFriend.getUser_uid();
                int launchState = MyApplication.launchState;
                return MessageSender.sendMessage(15, userUid, ((MyApplication) videoActivityNew.getApplicationContext()).imManager.currentUser.getUser_uid(), null);
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.type) {
            case 0: {
                // The result must be a non-null Integer; unboxing null or a value of another type
                // throws here.
                int intValue = (Integer) result;
                VideoActivityNew videoActivityNew = this.activity;
                // Any non-zero result shows a warning toast naming the friend by nickname, uid and
                // mail; the pending flag below is cleared either way.
                if (intValue != 0) {
                    ImageUtils.showToast(videoActivityNew, LocaleStrings.formatText(videoActivityNew, "video_call_send_voice_video_instruct_failure_format", videoActivityNew.toFriend.getNickNameWithRemark(), videoActivityNew.toFriend.getUser_uid(), videoActivityNew.toFriend.getUser_mail()), 0, WidgetUtils.ToastType.WARN);
                }
                videoActivityNew.setVideoRequestPending(false);
                return;
            }
            default: {
                int intValue = (Integer) result;
                VideoActivityNew videoActivityNew2 = this.activity;
                if (intValue != 0) {
                    ImageUtils.showToast(videoActivityNew2, LocaleStrings.formatText(videoActivityNew2, "video_call_send_voice_instruct_failure_format", videoActivityNew2.toFriend.getNickNameWithRemark(), videoActivityNew2.toFriend.getUser_uid(), videoActivityNew2.toFriend.getUser_mail()), 0, WidgetUtils.ToastType.WARN);
                }
                // The voice flag is cleared here; the video flag is cleared in case 0.
                videoActivityNew2.setVoiceRequestPending(false);
                return;
            }
        }
    }
}
