/*
 * Watches the group chat message box in one of two modes chosen by kind. With kind 0, each
 * TextWatcher callback switches between the send and plus buttons based on the current text, and
 * afterTextChanged then tells the activity the input changed. With any other kind, the callbacks
 * go to the activity's atHandler. The handler is read on every callback, so one assigned after
 * this watcher is registered still receives events.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;

public final class GroupChatInputWatcher implements TextWatcher {
    public final GroupChattingActivity activity;
    public final int kind;

    public GroupChatInputWatcher(GroupChattingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        ChatTextWatcher chatTextWatcher;
        switch (this.kind) {
            case 0:
                // Buttons are updated before onInputChanged runs, so the activity sees them in
                // their new state.
                updateButtonVisibility();
                this.activity.onInputChanged();
                return;
            default:
                GroupChattingActivity groupChattingActivity = this.activity;
                chatTextWatcher = groupChattingActivity.atHandler;
                // Without an atHandler the change is ignored.
                if (chatTextWatcher != null) {
                    chatTextWatcher.afterTextChanged(editable);
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        ChatTextWatcher chatTextWatcher;
        switch (this.kind) {
            case 0:
                // Called before the edit lands, so the buttons still follow the old text here;
                // onTextChanged reruns the check on the new text.
                updateButtonVisibility();
                return;
            default:
                GroupChattingActivity groupChattingActivity = this.activity;
                chatTextWatcher = groupChattingActivity.atHandler;
                if (chatTextWatcher != null) {
                    chatTextWatcher.beforeTextChanged(charSequence, start, count, after);
                    return;
                }
                return;
        }
    }

    /**
     * Reads the text from msgEdit, not from the callback's arguments. Any non-empty text, even a
     * single space, shows send and hides plus; empty text does the reverse.
     */
    public void updateButtonVisibility() {
        GroupChattingActivity groupChattingActivity = this.activity;
        String text = groupChattingActivity.msgEdit.getText().toString();
        if (text != null && text.length() > 0) {
            groupChattingActivity.sendBtn.setVisibility(View.VISIBLE);
            groupChattingActivity.plusBtn.setVisibility(View.GONE);
        } else {
            groupChattingActivity.sendBtn.setVisibility(View.GONE);
            groupChattingActivity.plusBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ChatTextWatcher chatTextWatcher;
        switch (this.kind) {
            case 0:
                updateButtonVisibility();
                return;
            default:
                GroupChattingActivity groupChattingActivity = this.activity;
                chatTextWatcher = groupChattingActivity.atHandler;
                if (chatTextWatcher != null) {
                    chatTextWatcher.onTextChanged(charSequence, start, before, count);
                    return;
                }
                return;
        }
    }
}
