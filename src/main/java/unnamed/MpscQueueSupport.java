/*
 * Decides once, during class initialization, whether MpscChunkedArrayQueue can be used, and stores
 * the answer in a static flag. The privileged action runs only when io.netty.util.internal.f.A()
 * returns true; otherwise the flag is false.
 */
package unnamed;

import java.security.AccessController;

public abstract class MpscQueueSupport {
    public static boolean MPSC_CHUNKED_ARRAY_QUEUE_AVAILABLE;

    static {
        // Available only when the privileged lookup yields a value
        if ((io.netty.util.internal.f.A() ? AccessController.doPrivileged(new PrivilegedValueAction(0)) : null) == null) {
            io.netty.util.internal.f.a.debug("org.jctools-core.MpscChunkedArrayQueue: unavailable");
            MPSC_CHUNKED_ARRAY_QUEUE_AVAILABLE = false;
        } else {
            io.netty.util.internal.f.a.debug("org.jctools-core.MpscChunkedArrayQueue: available");
            MPSC_CHUNKED_ARRAY_QUEUE_AVAILABLE = true;
        }
    }
}
