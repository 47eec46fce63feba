/*
 * Static wrappers that create a platform CancellationSignal and cancel one. Cancel does no null
 * check.
 */
package unnamed;

import android.os.CancellationSignal;

public abstract class CancellationHelper {

    public static void cancel(CancellationSignal cancellationSignal) {
        cancellationSignal.cancel();
    }

    public static CancellationSignal create() {
        return new CancellationSignal();
    }

}
