/*
 * Singleton that creates a HandlerWrapper for a given looper and callback by delegating to
 * media3's Clock.DEFAULT.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory2 {
    public static final HandlerFactory2 INSTANCE = new HandlerFactory2();

    public final HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return Clock.DEFAULT.createHandler(looper, callback);
    }
}
