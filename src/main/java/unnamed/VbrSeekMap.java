/*
 * Converts between playback time and byte position in a variable bitrate stream using a table of
 * contents indexed by whole percent, 0 to 99. Each entry gives the position at that percent of the
 * duration as a share of 256 of the data size. getSeekPoints interpolates from time to byte
 * offset, and seek goes from a byte position back to time. With no table the stream is unseekable.
 * Positions are absolute: the data start is added on the way out and subtracted on the way in.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class VbrSeekMap implements PlaybackClock {

    public final int headerSize;

    public final long durationUs;

    public final int status;

    public final long[] tableOfContents;
    public final long dataSize;

    public final long dataStartPosition;
    public final long dataEndPosition;

    public VbrSeekMap(long dataStartPosition, int headerSize, long durationUs, int status, long dataSize, long[] tableOfContents) {
        this.headerSize = headerSize;
        this.dataStartPosition = dataStartPosition;
        this.durationUs = durationUs;
        this.status = status;
        this.dataSize = dataSize;
        this.tableOfContents = tableOfContents;
        // A data size of -1 means unknown, so the end position is -1 as well.
        this.dataEndPosition = dataSize != -1 ? dataStartPosition + dataSize : -1L;
    }

    @Override
    public final long getPosition() {
        // Reports the end of the data, or -1 when the size is unknown.
        return this.dataEndPosition;
    }

    @Override
    public final SeekPoints getSeekPoints(long positionUs) {
        SeekPoint seekPoint;
        boolean seekable = isSeekable();
        int headerSize = this.headerSize;
        long startPosition = this.dataStartPosition;
        if (!seekable) {
            // Without a table, the only point offered is time 0 at the first byte after the
            // header.
            seekPoint = new SeekPoint(0L, startPosition + headerSize);
            return new SeekPoints(seekPoint, seekPoint);
        }
        long timeUs = ArrayUtils.constrainValue(positionUs, 0L, this.durationUs);
        // Time becomes a percent of duration: 2,500,000 us of 10,000,000 us gives 25.0.
        double percent = (timeUs * 100.0) / this.durationUs;
        double scaledPosition = 0.0d;
        // Table entries map each percent of duration to a position scaled to 0..256.
        if (!(percent <= 0.0d)) {
            if (percent >= 100.0d) {
                scaledPosition = 256.0d;
            } else {
                int prevIndex = (int) percent;
                long[] table = this.tableOfContents;
                Assertions2.checkNotNull(table);
                // Interpolates linearly between neighbouring entries, using 256 beyond entry 99.
                // For example, percent 25.5 with table[25]=60 and table[26]=64 gives 62.
                scaledPosition = ((prevIndex == 99 ? 256.0d : table[prevIndex + 1]) - table[prevIndex]) * (percent - prevIndex) + table[prevIndex];
            }
        }
        long size = this.dataSize;
        // Scales back to bytes and clamps between the header size and the last data byte. For
        // example, 62/256 of 1024 bytes is 248.
        seekPoint = new SeekPoint(timeUs, startPosition + ArrayUtils.constrainValue(Math.round((scaledPosition / 256.0d) * size), headerSize, size - 1));
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long seek(long fractionPosition) {
        long nextScaledPosition;
        long offset = fractionPosition - this.dataStartPosition;
        int headerSize = this.headerSize;
        // Positions inside the header, or any position when unseekable, map to time 0.
        if (!isSeekable() || offset <= headerSize) {
            return 0L;
        }
        long[] table = this.tableOfContents;
        Assertions2.checkNotNull(table);
        double scaledPosition = (offset * 256.0d) / this.dataSize;
        int prevIndex = ArrayUtils.binarySearchFloor(table, (long) scaledPosition, true);
        long duration = this.durationUs;
        long prevIndexLong = prevIndex;
        // Bracket p spans p and p+1 hundredths of the duration. For example, bracket 25 of 10 s
        // covers 2.5 s to 2.6 s.
        long prevTimeUs = (prevIndexLong * duration) / 100;
        long prevScaledPosition = table[prevIndex];
        long nextTimeUs = ((prevIndex + 1) * duration) / 100;
        if (prevIndex == 99) {
            nextScaledPosition = 256;
        } else {
            nextScaledPosition = table[prevIndex + 1];
        }
        // Interpolates within the bracket, and equal neighbouring entries give fraction 0 to avoid
        // dividing by zero. For example, scaled 62 between 60 and 64 lands halfway through 2.5 s
        // to 2.6 s, which is 2.55 s.
        return Math.round((prevScaledPosition == nextScaledPosition ? 0.0d : (scaledPosition - prevScaledPosition) / (nextScaledPosition - prevScaledPosition)) * (nextTimeUs - prevTimeUs)) + prevTimeUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.tableOfContents != null;
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
