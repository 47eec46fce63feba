/*
 * Task scheduled by a nanoTime deadline and held in a DelayedTaskQueue heap. The _heap field
 * records either the owning queue or the DISPOSED marker. scheduleTo and dispose both lock the
 * task before the queue. Once disposed, the task cannot be scheduled again or given a heap.
 */
package unnamed;

public abstract class DelayedTask2 implements Runnable, Comparable, DisposableHandle {

    // nanotime timestamp
    public long nanos;

    /**
     * Position in the heap, where -1 means the task has not been placed.
     */
    public int heapIndex;

    private volatile Object _heap;

    public DelayedTask2(long nanos) {
        this.nanos = nanos;
        this.heapIndex = -1;
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object _heap = this._heap;
            if (_heap == HeapMarkers.DISPOSED) return;
            DelayedTaskQueue queue = (_heap instanceof DelayedTaskQueue) ? (DelayedTaskQueue) _heap : null;
            if (queue != null) {
                synchronized (queue) {
                    Object _heap2 = this._heap;
                    // remove if not already removed
                    if ((_heap2 instanceof HeapNode ? (HeapNode) _heap2 : null) != null) {
                        queue.removeAt(this.heapIndex);
                    }
                }
            }

            this._heap = HeapMarkers.DISPOSED;
        }
    }

    /**
     * Adds this task to the queue; returns 0 when scheduled, 1 when the event loop is completed
     * and 2 when the task was disposed.
     */
    public final int scheduleTo(long now, DelayedTaskQueue delayed, ScheduleState eventLoop) {
        // The queue's timeNow only moves forward. On an empty queue it becomes now; otherwise it
        // becomes the earlier of now and the head's deadline, if that is later than timeNow. The
        // task's deadline is then raised to at least timeNow. For example, now 100, head 80 and
        // timeNow 50 give timeNow 80, and a task due at 70 is moved to 80.
        synchronized (this) {
            if (this._heap == HeapMarkers.DISPOSED) return 2;
            synchronized (delayed) {
                DelayedTask2 firstTask = delayed.tasks == null ? null : delayed.tasks[0];

                if ((ScheduleState.completedUpdater.get(eventLoop) == 1)) {
                    return 1;
                }
                if (firstTask == null) {
                    delayed.timeNow = now;
                } else {
                    long firstTime = firstTask.nanos;
                    // These checks subtract and test the sign instead of using plain comparison,
                    // so they stay correct when nanoTime values wrap around.
                    long minTime = (firstTime - now) < 0 ? firstTime : now;

                    if ((minTime - delayed.timeNow) > 0) {
                        delayed.timeNow = minTime;
                    }
                }

                if ((this.nanos - delayed.timeNow) < 0) {
                    this.nanos = delayed.timeNow;
                }

                delayed.addTask(this);
                return 0;
            }
        }
    }

    public final void setHeap(DelayedTaskQueue heap) {
        boolean condition = this._heap != HeapMarkers.DISPOSED;
        if (!condition) throw new IllegalArgumentException("Failed requirement.".toString());
        this._heap = heap;
    }

    @Override
    public final int compareTo(Object o) {
        DelayedTask2 other = (DelayedTask2) o;
        // The sign of the difference decides the order, which tolerates wraparound between nearby
        // timestamps.
        long diff = this.nanos - other.nanos;
        return diff > 0L ? 1 : diff < 0L ? -1 : 0;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
