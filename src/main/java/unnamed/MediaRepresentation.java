/*
 * Holds one representation of a media stream: its format, a non-empty immutable segment list,
 * optional attachments and two extra lists. It also holds an index provider and a duration derived
 * from a range value. Subclasses supply the id and the segment index.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

public abstract class MediaRepresentation {
    public final List attachments;
    public final ImmutableList segments;
    public final androidx.media3.common.b format;
    public final long durationUs;
    public final g35 indexProvider;
    public final List extraA;
    public final List extraB;

    public MediaRepresentation(androidx.media3.common.b format, List segments, RangeValue indexStartAndEnd, List attachments, List extraA, List extraB) {
        // An empty segment list fails the argument check before any field is set.
        Assertions2.checkArgument(!segments.isEmpty());
        this.format = format;
        this.segments = ImmutableList.copyOf(segments);
        this.attachments = attachments == null ? Collections.emptyList() : Collections.unmodifiableList(attachments);
        this.extraA = extraA;
        this.extraB = extraB;
        // resolveValue receives this while the constructor is still running, after the fields
        // above are set but before any subclass field is initialized.
        this.indexProvider = indexStartAndEnd.resolveValue(this);
        durationUs = ArrayUtils.scaleLargeValue(indexStartAndEnd.end, 1000000L, indexStartAndEnd.start, RoundingMode.FLOOR);
    }

    public abstract String getId();

    public abstract SegmentLookup getSegmentIndex();

    public abstract g35 getIndexProvider();
}
