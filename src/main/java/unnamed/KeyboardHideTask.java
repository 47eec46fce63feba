/*
 * Runnable with two steps that close the chat input panel in a group chat. Step 0 hides the soft
 * keyboard, then posts step 1 to the window's decor view so it runs in a later message. Step 1
 * records the index on the ChatTextWatcher and hides its panel. If the window is gone or the
 * activity is finishing, either step clears the watcher's locked and pending flags and stops.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selsatec.chat.logic.chat_group.GroupChattingActivity;

public final class KeyboardHideTask implements Runnable {
    public final int taskType;
    public final int index;
    public final ChatTextWatcher watcher;
    public final GroupChattingActivity activity;

    public KeyboardHideTask(ChatTextWatcher chatTextWatcher, GroupChattingActivity groupChattingActivity, int i, int i2) {
        this.taskType = i2;
        this.watcher = chatTextWatcher;
        this.activity = groupChattingActivity;
        this.index = i;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        int i2 = this.index;
        ChatTextWatcher chatTextWatcher = this.watcher;
        GroupChattingActivity groupChattingActivity = this.activity;
        switch (i) {
            case 0:
                Activity hostActivity = chatTextWatcher.activity;
                View currentFocus = hostActivity.getCurrentFocus();
                if (currentFocus != null) {
                    // The literal string is the value of Context.INPUT_METHOD_SERVICE.
                    InputMethodManager inputMethodManager = (InputMethodManager) hostActivity.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // Clearing both flags on abort keeps the watcher from staying locked when the
                // second step never runs.
                if (groupChattingActivity.getWindow() == null || groupChattingActivity.isFinishing()) {
                    chatTextWatcher.locked = false;
                    chatTextWatcher.pending = false;
                    return;
                } else {
                    // The follow-up step is queued behind messages already posted to the view, so
                    // the keyboard starts hiding before the panel changes.
                    groupChattingActivity.getWindow().getDecorView().post(new KeyboardHideTask(chatTextWatcher, groupChattingActivity, i2, 1));
                    return;
                }
            default:
                if (groupChattingActivity.getWindow() == null || groupChattingActivity.isFinishing()) {
                    chatTextWatcher.locked = false;
                    chatTextWatcher.pending = false;
                    return;
                } else {
                    // The index is stored before setVisible(false), so the watcher has it while
                    // hiding.
                    chatTextWatcher.index = i2;
                    chatTextWatcher.setVisible(false);
                    return;
                }
        }
    }
}
