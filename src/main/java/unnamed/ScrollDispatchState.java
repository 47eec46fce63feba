/*
 * Lets scroll-throttling code read the throttle and record the last dispatch time.
 */
package unnamed;

public interface ScrollDispatchState {
    long getLastScrollDispatchTime();

    int getScrollEventThrottle();

    void setLastScrollDispatchTime(long time);
}
