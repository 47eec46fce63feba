package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeClock extends Clock3 {
    public final int clockType;

    public ElapsedRealtimeClock(int clockType) {
        this.clockType = clockType;
    }

    /**
     * Returns the elapsed realtime in nanoseconds; type 0 reads it directly,
     * other types scale the millisecond value.
     */
    @Override
    public final long now() {
        switch (clockType){
            case 0:{
                return SystemClock.elapsedRealtimeNanos();
            }
            default:{
                // Millisecond resolution scaled to nanoseconds: 1500 ms becomes 1500000000 ns, so
                // the last six digits are always zero.
                return SystemClock.elapsedRealtime()*1000000L;
            }
        }
    }
}
