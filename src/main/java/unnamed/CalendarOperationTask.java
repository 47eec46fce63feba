/*
 * Runnable that makes one RNCalendarEvents call with the stored key and settles the stored React
 * Native promise. Mode 0 calls RNCalendarEvents.f, any other mode calls RNCalendarEvents.c, and
 * the returned value resolves the promise.
 */
package unnamed;

import android.util.Log;

import com.calendarevents.RNCalendarEvents;
import com.facebook.react.bridge.Promise;

public final class CalendarOperationTask implements Runnable {

    /**
     * Chooses the branch in run: 0 selects f, and every other value selects c.
     */
    public final int mode;

    public final RNCalendarEvents events;

    public final String key;

    public final Promise promise;

    public CalendarOperationTask(RNCalendarEvents events, String str, Promise promise, int mode) {
        this.mode = mode;
        this.events = events;
        this.key = str;
        this.promise = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                Promise promise = this.promise;
                try {
                    promise.resolve(RNCalendarEvents.f(events, key));
                    return;
                } catch (Throwable t) {
                    // Any Throwable from the call, not only exceptions, is logged and then turned
                    // into a rejection that carries the same message and cause.
                    Log.e("RNCalendarEvents error removing calendar", t.getMessage(), t);
                    promise.reject("error removing calendar", t.getMessage(), t);
                    return;
                }
            default:
                Promise promise2 = this.promise;
                try {
                    promise2.resolve(RNCalendarEvents.c(events, key));
                    return;
                } catch (Throwable t2) {
                    Log.e("RNCalendarEvents find event error", t2.getMessage(), t2);
                    promise2.reject("find event error", t2.getMessage(), t2);
                    return;
                }
        }
    }
}
