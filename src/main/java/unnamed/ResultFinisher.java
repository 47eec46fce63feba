package unnamed;

import com.selsatec.chat.logic.main.ContactsFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Closes the activity when a Flutter method call ends, unless it returns true.
 */
public final class ResultFinisher implements MethodChannel.Result {
    public final ContactsFlutterActivity activity;

    public ResultFinisher(ContactsFlutterActivity contactsFlutterActivity) {
        this.activity = contactsFlutterActivity;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Errors and unimplemented methods both finish the activity.
        this.activity.finish();
    }

    @Override
    public void notImplemented() {
        this.activity.finish();
    }

    @Override
    public void success(Object result) {
        // Only a Boolean true keeps the activity open
        if (result instanceof Boolean ? ((Boolean) result).booleanValue() : false) {
            return;
        }
        this.activity.finish();
    }
}
