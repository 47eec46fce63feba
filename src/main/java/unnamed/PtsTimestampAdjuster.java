/*
 * Maps stream timestamps onto an output timeline by adding one offset, which is fixed on the first
 * adjustTimestamp call. The unwrap methods first extend a 33-bit 90 kHz PTS relative to the last
 * unadjusted timestamp, then adjust it. lastPts selects the mode: Long.MAX_VALUE gives a zero
 * offset, 9223372036854775806 takes the target from a per-thread value set by awaitOffset, and any
 * other value is the target itself. Every method synchronizes on the instance.
 */
package unnamed;

public final class PtsTimestampAdjuster {
    public final ThreadLocal threadLocalPts;
    public long lastPts;
    public long offsetUs;
    public long lastUnadjusted;

    public PtsTimestampAdjuster(long firstSampleTimestampUs) {
        this.threadLocalPts = new ThreadLocal<>();
        this.reset(firstSampleTimestampUs);
    }

    public final synchronized long adjustTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (!isOffsetSet()) {
            long desired = lastPts;
            if (desired == 9223372036854775806L) {
                desired = (Long) threadLocalPts.get();
            }
            // Example: after reset(0), a first timeUs of 5000 gives an offset of -5000 and returns
            // 0; a later 6000 returns 1000. In the per-thread mode the caller must first set its
            // value with awaitOffset(..., true), or unboxing null throws.
            offsetUs = desired - timeUs;
            notifyAll();
        }
        this.lastUnadjusted = timeUs;
        return timeUs + offsetUs;
    }

    public final synchronized long unwrapTimestampNearest(long ptsUnsigned) {
        if (ptsUnsigned == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = lastUnadjusted;
        if (last != -9223372036854775807L) {
            // 90 kHz PTS wraps at 2^33; take the candidate closest to the last timestamp
            long lastPts90k = last * 90000L / 1000000L;
            // Example: lastPts90k 8589934000 and ptsUnsigned 100 give closestRollover 1 and
            // candidates 100 and 8589934692. The second is only 692 away, so it wins.
            long closestRollover = (4294967296L + lastPts90k) / 8589934592L;
            long ptsBelow = (closestRollover - 1L) * 8589934592L + ptsUnsigned;
            ptsUnsigned = closestRollover * 8589934592L + ptsUnsigned;
            if (Math.abs(ptsBelow - lastPts90k) < Math.abs(ptsUnsigned - lastPts90k)) {
                ptsUnsigned = ptsBelow;
            }
        }
        return adjustTimestamp(ptsUnsigned * 1000000L / 90000L);
    }

    public final synchronized long unwrapTimestampLower(long ptsUnsigned) {
        if (ptsUnsigned == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = lastUnadjusted;
        if (last != -9223372036854775807L) {
            // Take the first wrapped value that is not below the last timestamp
            long lastPts90k = last * 90000L / 1000000L;
            long rollover = lastPts90k / 8589934592L;
            long ptsSameRollover = rollover * 8589934592L + ptsUnsigned;
            ptsUnsigned = (rollover + 1L) * 8589934592L + ptsUnsigned;
            // Example: with last at 9000, a pts of 8000 falls below it, so 2^33 + 8000 is used; a
            // pts of 9500 stays 9500.
            if (ptsSameRollover >= lastPts90k) {
                ptsUnsigned = ptsSameRollover;
            }
        }
        return adjustTimestamp(ptsUnsigned * 1000000L / 90000L);
    }

    public final synchronized long getLastPts() {
        return (lastPts == Long.MAX_VALUE || lastPts == 9223372036854775806L) ? -9223372036854775807L : lastPts;
    }

    public final synchronized boolean isOffsetSet() {
        return offsetUs != -9223372036854775807L;
    }

    public final synchronized void reset(long firstSamplePts) {
        lastPts = firstSamplePts;
        offsetUs = firstSamplePts == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        // Clearing lastUnadjusted makes the next unwrap call skip rollover matching.
        lastUnadjusted = -9223372036854775807L;
    }

    public final synchronized void awaitOffset(long firstSampleTimestampUs, boolean threadLocal) throws InterruptedException {
        // Valid only in the per-thread mode. With threadLocal true the value is stored and the
        // call returns at once. Otherwise it waits, releasing the monitor, until another thread's
        // adjustTimestamp sets the offset and calls notifyAll.
        Assertions2.checkState(lastPts == 9223372036854775806L);
        if (isOffsetSet()) {
            return;
        }

        if (threadLocal == true) {
            threadLocalPts.set(Long.valueOf(firstSampleTimestampUs));
        }
        else {
            while (true) {
                if (isOffsetSet() == true) {
                    break;
                }
                wait();
            }
        }
    }
}
