/*
 * Seek map built from parallel arrays of times in microseconds and positions. getSeekPoints looks
 * the requested time up in the time array and returns that entry, or that entry and the next one
 * as a pair. An empty table makes the stream unseekable, and every lookup then returns the start
 * point.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class SeekableLongTimeline implements SeekMap {
    public final long durationUs;
    public final long[] positions;
    public final long[] timesUs;
    public final boolean hasSeekPoints;

    public SeekableLongTimeline(long durationUs, long[] timesUs, long[] positions) {
        // The two arrays must be the same length.
        Assertions2.checkArgument(timesUs.length == positions.length);
        int length = positions.length;
        this.hasSeekPoints = length > 0;
        // Prepend a zero entry when the table does not start at zero.
        if (this.hasSeekPoints && positions[0] > 0L) {
            // New long arrays start zeroed, so entry 0 becomes (0, 0). Times {1000, 2000} with
            // positions {500, 900} become {0, 1000, 2000} and {0, 500, 900}.
            length += 1;
            this.timesUs = new long[length];
            this.positions = new long[length];
            System.arraycopy(timesUs, 0, this.timesUs, 1, length - 1);
            System.arraycopy(positions, 0, this.positions, 1, length - 1);
        } else {
            // The caller's arrays are kept without copying, so later changes to them show through.
            this.timesUs = timesUs;
            this.positions = positions;
        }

        this.durationUs = durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long positionUs) {
        if (!this.hasSeekPoints) {
            SeekPoint start = SeekPoint.START;
            return new SeekPoints(start, start);
        } else {
            long[] positions = this.positions;
            // positionUs is looked up in timesUs, not in positions.
            int index = ArrayUtils.floorIndex(this.timesUs, positionUs, true);
            SeekPoint seekPoint = new SeekPoint(this.timesUs[index], positions[index]);
            // An exact time match, or the last entry, returns the same point twice. This
            // guarantees index + 1 is read only when that entry exists.
            if (this.timesUs[index] == positionUs || index == this.positions.length - 1) {
                return new SeekPoints(seekPoint, seekPoint);
            }
            SeekPoint nextSeekPoint = new SeekPoint(this.timesUs[index + 1], this.positions[index + 1]);
            return new SeekPoints(seekPoint, nextSeekPoint);
        }
    }

    @Override
    public final boolean isSeekable() {
        return this.hasSeekPoints;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
