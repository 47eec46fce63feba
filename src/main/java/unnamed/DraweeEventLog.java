/*
 * Keeps the latest Drawee events in a 20-slot queue shared through the singleton instance;
 * toString prints them oldest first.
 */
package unnamed;

import com.facebook.drawee.components.DraweeEventTracker;

import java.util.concurrent.ArrayBlockingQueue;

public final class DraweeEventLog {
    public static final boolean ENABLED = true;
    public static final DraweeEventLog instance = new DraweeEventLog();
    public final ArrayBlockingQueue<DraweeEventTracker.Event> events = new ArrayBlockingQueue<>(20);

    /**
     * When the queue is full it drops the oldest event and retries, at most five times, then
     * discards the new event.
     */
    public final void record(DraweeEventTracker.Event event) {
        if (!ENABLED) return;
        int retries = 5;
        while (true) {
            if (this.events.offer(event)) return;
            if (retries <= 0) return;
            this.events.poll();
            retries--;
        }
    }

    public String toString() {
        return this.events.toString();
    }
}
