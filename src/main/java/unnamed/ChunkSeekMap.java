/*
 * Seek table built from parallel arrays, in which timesUs[i] is the media time of the entry that
 * starts at byte offsets[i]. It translates a time into bracketing seek points and a byte position
 * back into a time, with duration, position and status read from fixed constructor values.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class ChunkSeekMap implements PlaybackClock {
    public final long[] timesUs;
    public final long[] offsets;
    public final long durationUs;
    public final long lastTimeUs;
    public final int segmentCount;

    public ChunkSeekMap(long[] timesUs, long[] offsets, long durationUs, long lastTimeUs, int segmentCount) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = durationUs;
        this.lastTimeUs = lastTimeUs;
        this.segmentCount = segmentCount;
    }

    @Override // unnamed.PlaybackClock
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override // unnamed.PlaybackClock
    public final SeekPoints getSeekPoints(long timeUs) {
        // Takes the last entry at or before timeUs. If that entry matches exactly or is the final
        // one, a single point is returned. Otherwise the next entry is added as the upper bound.
        // Example: times {0, 1000, 2000} and timeUs 1500 give index 1, and because 1000 < 1500 the
        // result is points at 1000 and 2000.
        int binarySearchFloor = ArrayUtils.binarySearchFloor(this.timesUs, timeUs, true);
        long[] times = this.timesUs;
        long[] offsetArr = this.offsets;
        long floorTimeUs = times[binarySearchFloor];
        SeekPoint seekPoint = new SeekPoint(floorTimeUs, offsetArr[binarySearchFloor]);
        if (floorTimeUs >= timeUs || binarySearchFloor == times.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int next = binarySearchFloor + 1;
        return new SeekPoints(seekPoint, new SeekPoint(times[next], offsetArr[next]));
    }

    @Override // unnamed.PlaybackClock
    public final long seek(long position) {
        // This is the reverse lookup: it finds the floor entry in the byte offsets and returns
        // that entry's time.
        return this.timesUs[ArrayUtils.binarySearchFloor(this.offsets, position, true)];
    }

    @Override // unnamed.PlaybackClock
    public final long getPosition() {
        return this.lastTimeUs;
    }

    @Override // unnamed.PlaybackClock
    public final boolean isSeekable() {
        return true;
    }

    @Override // unnamed.PlaybackClock
    public final int getStatus() {
        // Reports the segment count passed to the constructor as the status.
        return this.segmentCount;
    }
}
