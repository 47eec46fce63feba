package unnamed;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Closes the activity (with RESULT_OK) when a Flutter method call ends, unless it returns true:
 * the answer of a Flutter page's "onBackPressed".
 */
public final class ResultFinisher implements MethodChannel.Result {
    public final Activity activity;

    public ResultFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Errors and unimplemented methods both finish the activity.
        finish();
    }

    @Override
    public void notImplemented() {
        finish();
    }

    @Override
    public void success(Object result) {
        // Only a Boolean true keeps the activity open
        if (result instanceof Boolean ? ((Boolean) result).booleanValue() : false) {
            return;
        }
        finish();
    }

    private void finish() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
