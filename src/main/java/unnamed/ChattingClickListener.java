/*
 * One listener class serves several views of the friend chat page, and the constructor's kind
 * picks the action. It reads and changes the activity's fields directly. A send (kind 2) goes
 * through sendQuoteText with a SendResultCallback, and a DispatchRunnable5 is posted to run 10 s
 * later. Both get the same sequence number, while the sending flag and the disabled send button
 * stand in the way of a second send meanwhile.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;

/**
 * Clicks of the friend chat page, by kind: 0 the friend's name, status or more button (the
 * chat's info, as in the temp chat), 1 the input (the face toolbox and the "+" panel close, the list goes to its
 * end), 2 send the typed text, 3 back, 4 switch between typing and hold-to-talk.
 */
public final class ChattingClickListener implements View.OnClickListener {
    public final FriendChattingActivity activity;
    public final int kind;

    public ChattingClickListener(FriendChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The nickname is taken from the name view as it is shown. It goes with the friend
                // id to the chat info screen under "__uid__" and "__nickname__".
                String nickname = activity.nickNameView.getText().toString();
                Intent intent = new Intent(activity, ChatInfoFlutterActivity.class);
                intent.putExtra("__uid__", activity.friendId);
                intent.putExtra("__nickname__", nickname);
                activity.startActivity(intent);
                return;
            }
            case 1:
                activity.messageAdapter.scrollToBottom();
                activity.faceBoard.hideToolbox();
                activity.bottomPanel.hidePanel();
                return;
            case 2: {
                // A null Editable counts as empty. Whitespace-only text is not sent: "  " trims to
                // length 0 and the click returns.
                String text = activity.msgEditText.getText() != null ? activity.msgEditText.getText().toString() : "";
                if (text.trim().length() == 0) {
                    return;
                }
                // While an earlier send is still pending, a warning toast shows instead of a
                // second send.
                if (activity.sending) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "chat_sending_wait"), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                // As in the group chat: the send button waits for the result, at most 10 s.
                activity.sending = true;
                // The pre-increment gives this send a fresh number, so the value is 3 when the
                // last send was 2. The delayed runnable and the result callback both carry it.
                int sequence = ++activity.pendingSendId;
                activity.sendBtn.setEnabled(false);
                activity.sendBtn.postDelayed(new DispatchRunnable5(activity, sequence, 6), 10000L);
                // A quote from the quote view is fetched for this chat type and sent along.
                // Without a quote view, the text goes out with no quote.
                QuoteProvider quote = activity.quoteView;
                ShareHelper.sendQuoteText(activity, activity.chatType, activity.friendId, null, text,
                        quote != null ? quote.getQuote(activity.chatType) : null, null, new SendResultCallback(activity, sequence, 0));
                return;
            }
            case 3:
                activity.finish();
                return;
            // The default branch takes kind 4 and any other value.
            default: {
                // The flag is flipped first and the branch then reads the new value. Voice mode
                // swaps the text field for the hold-to-talk button and the icon for a keyboard,
                // then closes the keyboard, face toolbox and "+" panel.
                activity.isVoiceMode = !activity.isVoiceMode;
                if (activity.isVoiceMode) {
                    activity.msgEditWrapper.setVisibility(View.GONE);
                    activity.holdToTalkBtn.setVisibility(View.VISIBLE);
                    FriendChattingActivity.setTintedBackground(activity.voiceRecordBtn, R.drawable.chat_keyboard_btn);
                    AppUtilsKt.hideKeyboard(activity, activity.msgEditText);
                    activity.faceBoard.hideToolbox();
                    activity.bottomPanel.hidePanel();
                } else {
                    activity.holdToTalkBtn.setVisibility(View.GONE);
                    activity.msgEditWrapper.setVisibility(View.VISIBLE);
                    FriendChattingActivity.setTintedBackground(activity.voiceRecordBtn, R.drawable.chat_realvoice_btn);
                    // Focus is requested before the keyboard is shown, so the keyboard opens for
                    // the message field.
                    activity.msgEditText.requestFocus();
                    AppUtilsKt.showKeyboard(activity, activity.msgEditText);
                }
                return;
            }
        }
    }
}
