/*
 * Mutable pair of an Android Handler and an arbitrary token.
 */
package unnamed;

import android.os.Handler;

public final class HandlerTokenHolder {
    public Handler handler;
    public Object token;
}
