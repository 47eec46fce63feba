package unnamed;

import com.selsatec.chat.logic.main.UserInfoFlutterActivity;

/**
 * Work posted to the main thread by a Flutter page. Kind 19: the user info page opens the chat
 * with the user whose uid it holds.
 */
public final class HandlerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String value;

    public HandlerTask(int kind, Object target, String value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 19 is the only one built.
        UserInfoFlutterActivity activity = (UserInfoFlutterActivity) this.target;
        ChatNavigator.navigateTo(activity, this.value.trim());
    }
}
