/*
 * Handle bound to one boundObject that reports to its HandleTracker: complete passes true and
 * handle passes false. Both throw IllegalArgumentException for any other object, compared by
 * identity. STATE_UPDATER gives atomic access to the volatile int a.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class TrackedHandle extends EventHandler2 {
    public static final AtomicIntegerFieldUpdater STATE_UPDATER;
    // 字段名必须为 "a"，原子更新器按该名称查找
    public volatile int a;
    public Object boundObject;
    public final HandleTracker tracker;

    static {
        STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TrackedHandle.class, "a");
    }

    public TrackedHandle(HandleTracker handleTracker) {
        this.tracker = handleTracker;
    }

    @Override
    public final void complete(Object object) {
        if (object != this.boundObject) {
            throw new IllegalArgumentException("object does not belong to handle");
        }
        this.tracker.notifyHandle(this, true);
    }

    @Override
    public final void handle(Object object) {
        if (object != this.boundObject) {
            throw new IllegalArgumentException("object does not belong to handle");
        }
        this.tracker.notifyHandle(this, false);
    }
}
