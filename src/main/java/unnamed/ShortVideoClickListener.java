/*
 * Click handler for the short video player whose behaviour depends on action. Action 0 closes the
 * player, 1 forwards the video as a chat message through a target picker, 2 starts an IndexedTask
 * on the file in a new thread, 3 toggles play and pause, and any other value shows or hides the
 * action bar and the toolbar together. Actions 1 and 2 first check that playPath is set and that
 * the file exists, and show a warning toast otherwise.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetSourceFilterFactory;

import java.io.File;

import life.dp.app.R;

public final class ShortVideoClickListener implements View.OnClickListener {

    public final int action;
    public final ShortVideoPlayerActivity activity;

    public ShortVideoClickListener(ShortVideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShortVideoPlayerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // forward the video as a chat message
                String path = activity.playPath;
                // A null or empty path means the video is not loaded yet, which gets its own
                // warning separate from a missing file.
                if (path != null && !path.isEmpty()) {
                    if (!new File(activity.playPath).exists()) {
                        ImageUtils.showToast(activity, "\u89c6\u9891\u6587\u4ef6\u4e0d\u5b58\u5728", 0, WidgetUtils.ToastType.WARN);
                    } else {
                        Message message;
                        try {
                            File file = new File(activity.playPath);
                            // Existence is checked again when the file is read, and message stays
                            // null if the file is gone by then.
                            if (file.exists()) {
                                // The message is built from the file name, size and path, with
                                // null for the other FileMeta field and the second argument.
                                message = MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(new FileMeta(file.getName(),
                                        null, file.length(), activity.playPath), null);
                            } else {
                                message = null;
                            }
                        } catch (Exception e) {
                            LogUtils.error(e, new StringBuilder("\u521b\u5efa\u89c6\u9891\u6d88\u606f\u5931\u8d25: "),
                                    "ShortVideoPlayerActivity", e);
                            message = null;
                        }
                        if (message == null) {
                            ImageUtils.showToast(activity, "\u8f6c\u53d1\u5931\u8d25\uff1a\u65e0\u6cd5\u521b\u5efa\u6d88\u606f", 0,
                                    WidgetUtils.ToastType.WARN);
                        } else {
                            // The picker offers recent chats, friends and groups, and its result
                            // returns under request code 1012.
                            activity.startActivityForResult(ChatIntentFactory.createForwardTargetIntent(activity, 7,
                                    TargetSourceFilterFactory.createLatestChattingFilter(null),
                                    TargetSourceFilterFactory.createFriendFilter(null),
                                    TargetSourceFilterFactory.createGroupFilter(null), null, message, null), 1012,
                                    null);
                        }
                    }
                } else {
                    ImageUtils.showToast(activity, "\u89c6\u9891\u5c1a\u672a\u52a0\u8f7d\u5b8c\u6210", 0, WidgetUtils.ToastType.WARN);
                }
                return;
            }
            case 2: {
                String path = activity.playPath;
                if (path != null && !path.isEmpty()) {
                    File file = new File(activity.playPath);
                    if (!file.exists()) {
                        ImageUtils.showToast(activity, "\u89c6\u9891\u6587\u4ef6\u4e0d\u5b58\u5728", 0, WidgetUtils.ToastType.WARN);
                    } else {
                        // The task works with the file off the UI thread; index 6 selects
                        // IndexedTask's behaviour.
                        new Thread(new IndexedTask(6, activity, file)).start();
                    }
                } else {
                    ImageUtils.showToast(activity, "\u89c6\u9891\u5c1a\u672a\u52a0\u8f7d\u5b8c\u6210", 0, WidgetUtils.ToastType.WARN);
                }
                return;
            }
            case 3: {
                // toggle play / pause
                MediaPlayer mediaPlayer = activity.controller.mediaPlayer;
                // A null player counts as not playing, so a click then calls resume.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    activity.controller.pause();
                    // The continue image is shown only while paused and hidden again on resume.
                    activity.continueImage.setVisibility(View.VISIBLE);
                } else {
                    activity.controller.resume();
                    activity.continueImage.setVisibility(View.GONE);
                }
                return;
            }
            default:
                // toggle the bottom bar together with the toolbar
                if (activity.actionButtonsLayout.getVisibility() == View.VISIBLE) {
                    activity.actionButtonsLayout.setVisibility(View.GONE);
                    activity.findViewById(R.id.toolbar).setVisibility(View.GONE);
                } else {
                    activity.actionButtonsLayout.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
