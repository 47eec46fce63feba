/*
 * One click listener serves several controls of the temporary chat screen, and the action code
 * fixed at construction picks what a click does. Code 0 opens the chat info screen, 1 asks for the
 * audio permission, 2 sends the typed text, 3 closes the screen and 4 opens the recent-session
 * list. Any other code scrolls the message list to the bottom and hides the toolbox and panel.
 * Codes 1 and 2 do nothing once checkAlreadyFriend returns true, and every branch reads its state
 * from the shared activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;

public final class ChatToolbarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 reaches the default branch.
     */
    public final int action;
    public final TempChattingActivity activity;

    public ChatToolbarClickListener(TempChattingActivity tempChattingActivity, int action) {
        this.action = action;
        this.activity = tempChattingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                String uid = this.activity.fromUid;
                String nickname = this.activity.nickNameView.getText().toString();
                Intent intent = new Intent(this.activity, ChatInfoFlutterActivity.class);
                intent.putExtra("__uid__", uid);
                // A null nickname is replaced by an empty string, so the extra is always a String.
                intent.putExtra("__nickname__", nickname == null ? "" : nickname);
                this.activity.startActivity(intent);
                return;
            case 1:
                if (this.activity.checkAlreadyFriend()) {
                    return;
                }
                // Runs only when the friend check above returned false; the permission result is
                // handed to an UpdateDispatcher built with code 16.
                PermissionHelper.requestPermissions(this.activity, new UpdateDispatcher(this.activity, 16), null, true, "android.permission.RECORD_AUDIO");
                return;
            case 2:
                int defaultFlag = TempChattingActivity.DEFAULT_FLAG;
                TempChattingActivity tempChattingActivity = this.activity;
                if (tempChattingActivity.checkAlreadyFriend()) {
                    return;
                }
                // isInitialized works as a sending flag. The first click sets it and sends, and
                // any later click while it is still true only shows the warning toast below, so
                // one message cannot be sent twice.
                if (!tempChattingActivity.isInitialized) {
                    tempChattingActivity.isInitialized = true;
                    // Each send gets the next sequence number, e.g. counter 4 gives sequence 5,
                    // and both the delayed runnable and the callback carry it so they refer to
                    // this same send.
                    int sequence = tempChattingActivity.counter + 1;
                    tempChattingActivity.counter = sequence;
                    tempChattingActivity.sendBtn.setEnabled(false);
                    // The send button stays disabled until something re-enables it; the runnable
                    // with the same sequence is scheduled 10000 ms later.
                    tempChattingActivity.sendBtn.postDelayed(new DispatchRunnable5(tempChattingActivity, sequence, 15), 10000L);
                    SendResultCallback callback = new SendResultCallback(tempChattingActivity, sequence, 1);
                    String content = tempChattingActivity.msgEdit.getText().toString();
                    int chatType = tempChattingActivity.chatType;
                    String targetUid = tempChattingActivity.fromUid;
                    String targetInfo = tempChattingActivity.fromNickName;
                    QuoteProvider quoteProvider = tempChattingActivity.quoteView;
                    // The quote is taken from quoteView for the current chat type when that view
                    // exists, and is null otherwise.
                    ShareHelper.sendQuoteText(tempChattingActivity, chatType, targetUid, targetInfo, content, quoteProvider != null ? quoteProvider.getQuote(chatType) : null, null, callback);
                    return;
                }
                // Reached only while isInitialized is still true from an earlier send.
                ImageUtils.showToast(tempChattingActivity, "\u6d88\u606f\u6b63\u5728\u53d1\u9001\u4e2d\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u3002", 0, WidgetUtils.ToastType.WARN);
                return;
            case 3:
                int closeFlag = TempChattingActivity.DEFAULT_FLAG;
                this.activity.finish();
                return;
            case 4:
                RecentSessionList.open(this.activity.maxFriend, this.activity, this.activity.fromUid, this.activity.fromNickName);
                return;
            default:
                this.activity.adapter.scrollToBottom();
                this.activity.faceBoardView.hideToolbox();
                this.activity.faceBoardController.hidePanel();
                return;
        }
    }
}
