/*
 * Thread factory giving each thread a fixed name; kind 0 also raises the thread to priority 10,
 * the Java maximum, while other kinds keep the priority inherited from the creating thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final int kind;
    public final String name;

    public NamedThreadFactory3(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable, this.name);
                thread.setPriority(10);
                return thread;
            default:
                return new Thread(runnable, this.name);
        }
    }
}
