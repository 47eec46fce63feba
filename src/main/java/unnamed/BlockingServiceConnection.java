/*
 * Passes a bound service's binder to a worker thread: onServiceConnected queues each binder, and
 * getService blocks until one arrives, once per connection and off the main thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public boolean serviceRequested = false;
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue();

    public final IBinder getService() throws InterruptedException {
        Preconditions2.checkNotMainThread("BlockingServiceConnection.getService() called on main thread");
        if (this.serviceRequested) {
            throw new IllegalStateException("Cannot call get on this connection more than once");
        } else {
            // The flag is set before the blocking take, so a second caller fails even while the
            // first is still waiting.
            this.serviceRequested = true;
            return (IBinder) this.binderQueue.take();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.binderQueue.add(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
