/*
 * Creates daemon threads named by a prefix plus a running count starting at 1, all at one fixed
 * priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int priority;
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement keeps numbers unique across concurrent callers, e.g. prefix "io" yields
        // "io #1", then "io #2".
        Thread thread = new Thread(runnable, this.namePrefix + " #" + this.threadCounter.getAndIncrement());
        thread.setDaemon(true);
        thread.setPriority(this.priority);
        return thread;
    }
}
