/*
 * Clock whose nowNanos reading is marked with @TimeReading.
 */
package unnamed;

public interface NanoClock extends Clock {

    @TimeReading
    @Override
    long nowNanos();
}
