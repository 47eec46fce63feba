/*
 * Click listener that switches on an action code fixed at construction. Code 0 reads
 * AbstractChattingActivity.DEFAULT_CHAT_TYPE, code 1 reads ThemeResolver.typedValue, and any other
 * code does nothing; the clicked view is not examined.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Final, so a listener's branch cannot change after it is created.
     */
    public final int action;

    public ClickActionListener(int i) {
        this.action = i;
    }

    private final void handleClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int chatType = AbstractChattingActivity.DEFAULT_CHAT_TYPE;
                break;
            }
            case 1: {
                TypedValue typedValue = ThemeResolver.typedValue;
                break;
            }
            default:
                break;
        }
    }
}
