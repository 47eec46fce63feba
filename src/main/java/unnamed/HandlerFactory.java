/*
 * Creates a Handler on the looper whose messages are asynchronous and bypass synchronization
 * barriers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {
    public static Handler createHandler(final Looper looper) {
        return Handler.createAsync(looper);
    }
}
