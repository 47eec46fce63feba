/*
 * Abstract model of a media timeline made of windows, each spanning a contiguous range of periods.
 * Subclasses supply the counts and fill caller-owned Window and Period objects. The base class
 * derives from these the navigation between windows under repeat modes 0, 1 and 2, and the
 * conversion of a window position into a period id and offset. equals and hashCode compare every
 * window, every period and the traversal order with shuffle enabled.
 */
package unnamed;

import android.util.Pair;

public abstract class MediaTimeline {

    /**
     * Shared empty instance.
     */
    public static final EmptyTimeline EMPTY_TIMELINE = new EmptyTimeline();

    static {
        ArrayUtils.toKey(0);
        ArrayUtils.toKey(1);
        ArrayUtils.toKey(2);
    }

    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    public abstract Window getWindowAt(int i, Window window, long j);

    public abstract Period getPeriodByIndex(int i, Period period, boolean z);

    public abstract int getIndexOfPeriod(Object obj);

    public abstract Object getUidOfPeriod(int i);

    /**
     * Emptiness depends only on the window count.
     */
    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /**
     * Repeat mode 0 returns -1 before the first window, mode 1 stays on the same window, and mode
     * 2 wraps to the last. For example, with 3 windows, index 0 in mode 2 gives 2. Any other mode
     * throws IllegalStateException.
     */
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case 0:
                if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
                    return -1;
                }
                return windowIndex - 1;
            case 1:
                return windowIndex;
            case 2:
                if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
                    return getLastWindowIndex(shuffleModeEnabled);
                }
                return windowIndex - 1;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Mirror of getPreviousWindowIndex: mode 0 returns -1 after the last window, and mode 2 wraps
     * to the first.
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case 0:
                if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
                    return -1;
                }
                return windowIndex + 1;
            case 1:
                return windowIndex;
            case 2:
                if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
                    return getFirstWindowIndex(shuffleModeEnabled);
                }
                return windowIndex + 1;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The base versions ignore shuffleModeEnabled and return -1 for an empty timeline.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public final void populateWindow(int windowIndex, Window window) {
        getWindowAt(windowIndex, window, 0L);
    }

    public final Pair getPeriodPosition(Window window, Period period, int i, long j) {
        Pair periodPositionUs = getPeriodPositionUs(window, period, i, j, 0L);
        // Throws NullPointerException when getPeriodPositionUs returns null, which happens when no
        // position is given and the window has no default.
        periodPositionUs.getClass();
        return periodPositionUs;
    }

    public final Pair getPeriodPositionUs(Window window, Period period, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        Assertions2.checkIndex(windowIndex, getWindowCount());
        getWindowAt(windowIndex, window, defaultPositionProjectionUs);
        // The sentinel value means no position was given, so the window's default is used instead.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.defaultPositionUs;
            if (windowPositionUs == -9223372036854775807L) {
                return null;
            }
        }
        int periodIndex = window.firstPeriodIndex;
        getPeriodByIndex(periodIndex, period, false);
        // Advances while the next period starts at or before the position, and stops early on an
        // exact start match. With periods at 0, 5,000,000 and 10,000,000 and a position of
        // 7,000,000, the loop ends on index 1 with an offset of 2,000,000.
        while (periodIndex < window.lastPeriodIndex && period.positionInWindowUs != windowPositionUs) {
            int nextPeriodIndex = periodIndex + 1;
            if (getPeriodByIndex(nextPeriodIndex, period, false).positionInWindowUs > windowPositionUs) {
                break;
            }
            periodIndex = nextPeriodIndex;
        }
        // Fetched again with the last argument true before the id is read. The same form is used
        // wherever ids are compared.
        getPeriodByIndex(periodIndex, period, true);
        long j2 = windowPositionUs - period.positionInWindowUs;
        long j3 = period.durationUs;
        if (j3 != -9223372036854775807L) {
            // When the duration is known, the offset is clamped to the last microsecond of the
            // period. It is then floored at 0.
            j2 = Math.min(j2, j3 - 1);
        }
        long periodPositionInWindowUs = Math.max(0L, j2);
        Object obj = period.id;
        obj.getClass();
        return Pair.create(obj, Long.valueOf(periodPositionInWindowUs));
    }

    public Period getPeriodByUid(Object obj, Period period) {
        return getPeriodByIndex(getIndexOfPeriod(obj), period, true);
    }

    /**
     * Returns the next period index after period i. Inside a window this is i + 1. After a
     * window's last period it is the first period of the next window chosen by repeat mode, or -1
     * if there is none.
     */
    public final int getNextWindowIndexWithRepeat(int i, Period period, Window window, int repeatMode, boolean shuffleModeEnabled) {
        int i2 = getPeriodByIndex(i, period, false).windowIndex;
        if (getWindowAt(i2, window, 0L).lastPeriodIndex == i) {
            int nextWindowIndex = getNextWindowIndex(i2, repeatMode, shuffleModeEnabled);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindowAt(nextWindowIndex, window, 0L).firstPeriodIndex;
        }
        return i + 1;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MediaTimeline)) {
                return false;
            }
            MediaTimeline mediaTimeline = (MediaTimeline) obj;
            // Compares the cheap counts first, then each window and each period. It then walks the
            // shuffle-enabled order with repeat mode 0 from first to last.
            if (mediaTimeline.getWindowCount() != getWindowCount() || mediaTimeline.getPeriodCount() != getPeriodCount()) {
                return false;
            }
            Window window = new Window();
            Period period = new Period();

            Window window2 = new Window();
            Period period2 = new Period();
            for (int i = 0; i < getWindowCount(); i++) {
                if (!getWindowAt(i, window, 0L).equals(mediaTimeline.getWindowAt(i, window2, 0L))) {
                    return false;
                }
            }
            for (int i2 = 0; i2 < getPeriodCount(); i2++) {
                if (!getPeriodByIndex(i2, period, true).equals(mediaTimeline.getPeriodByIndex(i2, period2, true))) {
                    return false;
                }
            }
            int firstWindowIndex = getFirstWindowIndex(true);
            if (firstWindowIndex != mediaTimeline.getFirstWindowIndex(true)) {
                return false;
            }
            int lastWindowIndex = getLastWindowIndex(true);
            if (lastWindowIndex != mediaTimeline.getLastWindowIndex(true)) {
                return false;
            }
            while (firstWindowIndex != lastWindowIndex) {
                int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
                if (nextWindowIndex != mediaTimeline.getNextWindowIndex(firstWindowIndex, 0, true)) {
                    return false;
                }
                firstWindowIndex = nextWindowIndex;
            }
        }
        return true;
    }

    public final int hashCode() {
        Window window = new Window();
        Period period = new Period();
        // Seeds with 217 plus the window count. An empty timeline gives 217, then 0 + 217 * 31 =
        // 6727, and no traversal steps, so the result is 6727.
        int windowCount = getWindowCount() + 217;
        for (int i = 0; i < getWindowCount(); i++) {
            windowCount = (windowCount * 31) + getWindowAt(i, window, 0L).hashCode();
        }
        int periodCount = getPeriodCount() + (windowCount * 31);
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            periodCount = (periodCount * 31) + getPeriodByIndex(i2, period, true).hashCode();
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        // Folds in the shuffle-enabled order until getNextWindowIndex returns -1 after the last
        // window.
        while (firstWindowIndex != -1) {
            periodCount = (periodCount * 31) + firstWindowIndex;
            firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
        }
        return periodCount;
    }
}
