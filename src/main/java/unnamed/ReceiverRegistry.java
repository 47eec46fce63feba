/*
 * Registers a broadcast receiver through Context.registerReceiver with a permission, a handler and
 * flags, and returns that call's intent result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverRegistry {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // scheduler is the handler that onReceive runs on; this flags overload of registerReceiver
        // exists from API 26.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
