/*
 * Handles clicks on several controls of the group chat screen. The action code given at
 * construction picks the branch. Each branch reads and writes public fields of the activity
 * directly, such as isCancelled, isRecordingReady and inputMode. The send branch runs its guard
 * checks first. It then marks a send as in flight, disables the send button and schedules a
 * 10-second delayed runnable. Finally it sends the text with any quote and @ targets, using a
 * callback that carries the same sequence number.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.im.dto.QuoteMeta;

import java.util.Arrays;

/**
 * 群聊天界面的点击监听器
 */
public final class GroupChatClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 each have their own branch, and any other value opens the group media screen.
     */
    public final int action;
    public final com.selsatec.chat.logic.chat_group.GroupChattingActivity activity;

    public GroupChatClickListener(com.selsatec.chat.logic.chat_group.GroupChattingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: 
                // The flag is flipped before the branch, so the branch follows the old value. When
                // it was false, the text field is swapped for the hold-to-talk button, and the
                // keyboard, toolbox and panel are hidden. When it was true, the text field returns
                // and the keyboard is shown.
                boolean wasCancelled = activity.isCancelled;
                activity.isCancelled = !wasCancelled; 
                if (!wasCancelled) { 
                    
                    activity.msgEditWrapper.setVisibility(View.GONE); 
                    activity.holdToTalkBtn.setVisibility(View.VISIBLE); 
                    com.selsatec.chat.logic.chat_group.GroupChattingActivity.setTintedBackground(activity.sendVoiceBtn, R.drawable.bbs_chatting_keyboard_btn); 
                    AppUtilsKt.hideKeyboard(activity, activity.msgEdit); 
                    activity.faceBoard.hideToolbox();
                    activity.bottomPanel.hidePanel();
                } else { 
                    
                    activity.holdToTalkBtn.setVisibility(View.GONE); 
                    activity.msgEditWrapper.setVisibility(View.VISIBLE); 
                    com.selsatec.chat.logic.chat_group.GroupChattingActivity.setTintedBackground(activity.sendVoiceBtn, R.drawable.bbs_chatting_sendvoice_btn); 
                    // Focus is requested first so the keyboard has a focused field to attach to.
                    activity.msgEdit.requestFocus(); 
                    AppUtilsKt.showKeyboard(activity, activity.msgEdit); 
                } 
                break; 
            case 1: 
                activity.chatAdapter.scrollToBottom(); 
                activity.faceBoard.hideToolbox();
                activity.bottomPanel.hidePanel();
                break; 
            case 2: 
                // The checks run in this order: group-wide mute, then the group's sendProhibited
                // flag from the registry, then a send already in flight. Only when all three pass
                // is a message sent.
                if (activity.isMuted()) { 
                    ImageUtils.showToast(activity, "群主已开启全员禁言", Toast.LENGTH_SHORT, WidgetUtils.ToastType.INFO); 
                } else if (MsgTypeRegistry.getEmptyRegistry().getOrCreateGroup(activity.forId).sendProhibited) { 
                    ImageUtils.showToast(activity, activity.getResString(life.dp.app.R.string.bbs_send_message_prohibit_hint), Toast.LENGTH_SHORT, WidgetUtils.ToastType.INFO); 
                } else if (activity.isRecordingReady) { 
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_sending_wait"), Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN); 
                } else { 
                    String textContent = activity.msgEdit.getText() != null ? activity.msgEdit.getText().toString() : ""; 
                    // Once this flag is set, a second tap shows the wait toast instead of sending
                    // twice.
                    activity.isRecordingReady = true; 
                    
                    // Each send gets a new number. The same number goes to both the delayed
                    // runnable and the send callback, which ties both to this particular send.
                    int mySeq = ++activity.inputMode;
                    
                    activity.sendBtn.setEnabled(false);
                    // This runnable is posted on the send button's own handler and runs 10000 ms
                    // later.
                    activity.sendBtn.postDelayed(new DispatchRunnable5(activity, mySeq, 8), 10000L); 
                    
                    SendResultCallback sendCallback = new SendResultCallback(activity, mySeq, 2); 
                    String msgText = activity.msgEdit.getText().toString(); 
                    
                    // 记录被@的对象
                    if (activity.atHandler != null) {
                        Log.i(
                            "GroupChattingActivity", 
                            "@@ 当前被@的对象有：" + Arrays.toString(activity.atHandler.getAtTargets().toArray()));
                    }
                    
                    // 获取引用元数据
                    QuoteMeta quoteMeta = activity.quoteView != null ? activity.quoteView.getQuote(activity.chatType) : null; 
                    
                    // 发送消息，附带被@的用户列表
                    ShareHelper.sendQuoteText(
                        activity, activity.chatType, activity.forId, null, 
                        msgText, quoteMeta, activity.atHandler != null ? activity.atHandler.getAtTargets() : null, sendCallback
                    ); 
                } 
                break; 
            case 3: 
                ImageUtils.showToast(activity, activity.getResString(life.dp.app.R.string.bbs_send_message_prohibit_hint), Toast.LENGTH_SHORT, WidgetUtils.ToastType.INFO);
                break; 
            case 4: 
                activity.finish();
                break; 
            case 5: 
                ActionTask.openGroupInfo(activity, activity.forId); 
                break; 
            default: 
                // The group notice comes from the session manager. An empty string is used when
                // the group is not found or has no notice.
                GroupEntity groupEntity = MyApplication.sInstance.imManager.sessionManager.findGroupById(activity.forId); 
                String groupNotice = (groupEntity != null && groupEntity.getG_notice() != null) ? groupEntity.getG_notice() : ""; 
                
                Intent intent = new Intent(activity, GroupMediaFlutterActivity.class);
                intent.putExtra("__gid__", activity.forId);
                intent.putExtra("__notice__", groupNotice); 
                activity.startActivity(intent);
                break; 
        } 
    }
}
