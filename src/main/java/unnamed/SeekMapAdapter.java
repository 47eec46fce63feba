/*
 * Implements SeekMap over an untyped source in three ways. Mode 0 asks each seek map of a
 * CompositeSeekSource and keeps the answer with the lowest position. Mode 1 binary-searches a
 * sample-time table. Mode 2 returns the fixed SeekPoints built by the two-argument constructors.
 * Only modes 0 and 1 report themselves seekable.
 */
package unnamed;

// mode 0: picks the earliest seek point of several seek maps, 1: seeks through a sample table,
// 2: always returns fixed seek points
public class SeekMapAdapter implements SeekMap {
    public int mode;
    public final Object source;
    /**
     * Returned as the duration in modes 0 and 2. In mode 1 it is instead added to every table
     * position as an offset, and getDurationUs ignores it.
     */
    public final long durationUs;

    public SeekMapAdapter(int mode, Object source, long duration) {
        this.mode = mode;
        this.source = source;
        this.durationUs = duration;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        switch (mode) {
            case 0:
                CompositeSeekSource compositeSeekSource = (CompositeSeekSource) source;
                SeekPoints result = compositeSeekSource.seekMaps[0].getSeekPoints(timeUs);
                for (int i = 1; i < compositeSeekSource.seekMaps.length; i++) {
                    SeekPoints candidate = compositeSeekSource.seekMaps[i].getSeekPoints(timeUs);
                    // Keeps the candidate whose first point has the lowest position: first
                    // positions 500, 300 and 800 select the second map. On a tie the earlier map
                    // wins.
                    if (candidate.first.position < result.first.position) {
                        result = candidate;
                    }
                }
                return result;
            case 1:
                SegmentSeekTable segmentSeekTable = (SegmentSeekTable) source;
                Assertions2.checkNotNull(segmentSeekTable.seekTable);
                LocaleResult table = segmentSeekTable.seekTable;
                long[] sampleTimes = (long[]) table.first;
                long[] positions = (long[]) table.second;
                // Converts the time to a sample count and clamps it to the valid range. At 44100
                // Hz, 1,500,000 us becomes 66150 samples. It then finds the floor entry in the
                // table, and an index of -1 is treated as time 0 at position 0.
                int index = ArrayUtils.binarySearchFloor(sampleTimes, ArrayUtils.constrainValue((segmentSeekTable.sampleRate * timeUs) / 1000000, 0L, segmentSeekTable.totalSamples - 1), false);
                long sampleTime = index == -1 ? 0L : sampleTimes[index];
                long position = index != -1 ? positions[index] : 0L;
                SeekPoint seekPoint = new SeekPoint((sampleTime * 1000000) / segmentSeekTable.sampleRate, durationUs + position);
                // An exact hit, or the last table entry, returns the same point twice. Otherwise
                // the next entry is the second point, so the two bracket the requested time.
                if ((sampleTime * 1000000) / segmentSeekTable.sampleRate == timeUs || index == sampleTimes.length - 1) {
                    return new SeekPoints(seekPoint, seekPoint);
                }
                int nextIndex = index + 1;
                return new SeekPoints(seekPoint, new SeekPoint((sampleTimes[nextIndex] * 1000000) / segmentSeekTable.sampleRate, durationUs + positions[nextIndex]));
            default:
                return (SeekPoints) source;
        }
    }

    @Override
    public final boolean isSeekable() {
        switch (mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final long getDurationUs() {
        switch (mode) {
            case 0:
                return durationUs;
            case 1:
                return ((SegmentSeekTable) source).getDurationUs();
            default:
                return durationUs;
        }
    }

    /**
     * Same as calling the two-argument constructor with a start position of 0.
     */
    public SeekMapAdapter(long durationUs) {
        this(durationUs, 0L);
    }

    public SeekMapAdapter(long durationUs, long startPosition) {
        mode = 2;
        this.durationUs = durationUs;
        // A start position of 0 uses SeekPoint.START. Any other value gives a point at time 0 with
        // that position, and both seek points are that same point.
        SeekPoint point = startPosition == 0 ? SeekPoint.START : new SeekPoint(0L, startPosition);
        this.source = new SeekPoints(point, point);
    }
}
