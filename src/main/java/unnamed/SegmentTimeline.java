/*
 * A media representation that answers segment queries by forwarding them to the SegmentSpec given
 * at construction, and that serves as its own segment index. Most methods are one-line
 * delegations; getAvailableSegmentCount combines several index calls, and preferredAudioLanguage
 * and getIndexProvider return null.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class SegmentTimeline extends MediaRepresentation implements SegmentIndex {
    public final SegmentSpec segmentIndex;

    public SegmentTimeline(androidx.media3.common.b format, ImmutableList imageSources, SegmentSpec index, ArrayList preferredAudioLanguage, List audioRoleFlags, List preferredTextFlags) {
        super(format, imageSources, index, preferredAudioLanguage, audioRoleFlags, preferredTextFlags);
        // The same index object is also handed to the superclass.
        this.segmentIndex = index;
    }

    @Override
    public final long getSegmentNumber(long timeUs) {
        return this.segmentIndex.getSegmentNumber(timeUs);
    }

    @Override
    public final String preferredAudioLanguage() {
        return null;
    }

    @Override
    public final long getFirstSegmentNumber(long availabilityTimeOffset, long periodDuration) {
        return this.segmentIndex.getFirstSegmentNumber(availabilityTimeOffset, periodDuration);
    }

    @Override
    public final long getSegmentCountAt(long timeUs, long periodDuration) {
        return this.segmentIndex.getSegmentCountAt(timeUs, periodDuration);
    }

    @Override
    public final long getAvailableSegmentCount(long timeUs, long periodDuration) {
        SegmentSpec index = this.segmentIndex;
        // When the index carries a timeline, the fixed value Long.MIN_VALUE + 1 is returned
        // instead of a computed count.
        if (index.timeline != null) {
            return -9223372036854775807L;
        }
        // The result chains four index calls: the count plus the segment duration gives a segment
        // number, whose two mapped values are summed and then reduced by availabilityOffsetUs.
        // Example: count 10 and duration 3 give 13; if the two calls then return 4000 and 2000
        // with an offset of 1000, the result is 5000.
        long firstSegmentNum = index.getSegmentCountAt(timeUs, periodDuration);
        long segUs = index.getSegmentDurationUs(timeUs, periodDuration);
        long nowSegmentNum = firstSegmentNum + segUs;
        long firstSegUs = index.getSegmentNumber(nowSegmentNum);
        long lastSegUs = index.getFirstSegmentNumber(nowSegmentNum, timeUs);
        return (firstSegUs + lastSegUs) - index.availabilityOffsetUs;
    }

    @Override
    public final SegmentIndex getSegmentIndex() {
        // Returning this routes every index query back through these delegating methods.
        return this;
    }

    @Override
    public final SegmentUri getSegmentUrl(long segmentNumber) {
        // Passes this representation so the index can resolve the segment address against it.
        return this.segmentIndex.getSegmentUrl(this, segmentNumber);
    }

    @Override
    public final SegmentUri getIndexProvider() {
        return null;
    }

    @Override
    public final long getTimeUs(long segmentNumber, long periodDuration) {
        return this.segmentIndex.getTimeUs(segmentNumber, periodDuration);
    }

    @Override
    public final long getDurationUs(long segmentNumber) {
        return this.segmentIndex.getDurationUs(segmentNumber);
    }

    @Override
    public final boolean isExplicit() {
        return this.segmentIndex.isExplicit();
    }

    @Override
    public final long getLastSegmentNumber() {
        return this.segmentIndex.lastSegmentNumber;
    }

    @Override
    public final long getSegmentDurationUs(long timeUs, long periodDuration) {
        return this.segmentIndex.getSegmentDurationUs(timeUs, periodDuration);
    }
}
