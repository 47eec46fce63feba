/*
 * Runs submitted tasks one at a time on the delegate, in the order they were submitted. execute
 * wraps each task in a DispatchTask3 and queues it. When nothing is active, it starts the head of
 * the queue at once. Otherwise the task waits until scheduleNext is called again. All queue and
 * active-task changes happen under one lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 串行执行器，确保任务按顺序执行
 */
public final class SerialExecutor2 implements Executor {
    
    public final ThreadExecutor delegate;
    public final ArrayDeque tasks = new ArrayDeque();
    public Runnable active;
    /**
     * This lock guards both the queue and active, so checking and starting a task happen as one
     * step.
     */
    public final Object lock = new Object();
    
    public SerialExecutor2(ThreadExecutor executor) {
        this.delegate = executor;
    }
    
    /**
     * 调度下一个任务
     */
    public void scheduleNext() {
        synchronized (lock) {
            // poll returns null on an empty queue. That leaves active null, so the next execute
            // starts its task immediately.
            active = (Runnable) tasks.poll();
            if (active != null) {
                delegate.execute(active);
            }
        }
    }
    
    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            tasks.add(new DispatchTask3(10, this, task));
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
