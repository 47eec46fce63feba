/*
 * Creates the java.util.logging Logger for a class name only on first use and caches it for later
 * calls.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbr;

import java.util.logging.Logger;

public final class LazyLogger {
    public final zzbr lock;
    public final String name;
    public volatile Logger logger;

    public LazyLogger(Class<?> clazz) {
        this.lock = new zzbr();
        this.name = clazz.getName();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once a logger is set, and the
     * second check under the lock stops two threads from both storing one.
     */
    public final Logger getLogger() {
        Logger result = this.logger;
        if (result != null) {
            return result;
        }
        Object object = this.lock;
        synchronized (object) {
            Logger logger = this.logger;
            if (logger != null) {
                return logger;
            }
            result = Logger.getLogger(this.name);
            this.logger = result;
        }
        return result;
    }
}
