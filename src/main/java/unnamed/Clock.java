/*
 * Reports time in nanoseconds; now() converts that to milliseconds, truncating.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public interface Clock {
    @Uninterruptibles
    default long now() {
        return TimeUnit.NANOSECONDS.toMillis(this.nowNanos());
    }

    @Uninterruptibles
    long nowNanos();
}
