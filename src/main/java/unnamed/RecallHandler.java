package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * A message revoke in progress on a chat screen (AbstractChattingActivity.messageSender).
 */
public final class RecallHandler {
    public final Context context;

    public RecallHandler(Context context) {
        this.context = context;
    }

    /** The attempt is over: result is the server's answer, failed tells whether it failed. */
    public void onResult(Object result, boolean failed) {
        Log.i("RecallHandler", "revoke finished, failed=" + failed + ", result=" + result);
    }
}
