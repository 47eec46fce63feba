/*
 * Handles uncaught exceptions by passing the thread's name and the throwable to a debug call,
 * without rethrowing.
 */
package unnamed;

import io.netty.util.internal.ThreadLocalRandom;

public final class LoggingUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable cause) {
        ThreadLocalRandom.a.debug("An exception has been raised by {}", thread.getName(), cause);
    }
}
