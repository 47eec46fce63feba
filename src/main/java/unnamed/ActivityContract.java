/*
 * Abstract activity-result contract where createIntent builds the launch Intent from an input and
 * parseResult turns the result code and Intent into an output; getSynchronousResult returns null
 * unless overridden.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

public abstract class ActivityContract {
    public abstract Intent createIntent(Context context, Object input);

    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);
}
