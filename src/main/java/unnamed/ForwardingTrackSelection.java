/*
 * Wraps another TrackSelection2 and pairs it with its own TrackGroup. Nearly every call goes
 * unchanged to the delegate, while the methods that return a Format or the group read from this
 * wrapper's trackGroup, using indices the delegate supplies. The delegate therefore holds the
 * selection state (enable, disable, blacklisting, adaptive updates), and the wrapper only decides
 * which group those indices are resolved against. Equality and hashing cover both the delegate and
 * the group.
 */
package unnamed;

import java.util.List;

public final class ForwardingTrackSelection implements TrackSelection2 {

    /**
     * Receives every selection call; getFormat and getSelectedFormat resolve the indices it
     * returns against trackGroup.
     */
    public final TrackSelection2 delegate;

    public final TrackGroup trackGroup;

    public ForwardingTrackSelection(TrackSelection2 delegate, TrackGroup trackGroup) {
        this.delegate = delegate;
        this.trackGroup = trackGroup;
    }

    @Override // unnamed.TrackSelection2
    public final long getMinimumTimeUs() {
        return delegate.getMinimumTimeUs();
    }

    @Override // unnamed.TrackSelection2
    public final boolean blacklist(int index, long exclusionTimeMs) {
        return delegate.blacklist(index, exclusionTimeMs);
    }

    @Override // unnamed.TrackSelection2
    public final int indexOf(androidx.media3.common.Format format) {
        // Finds the format's position in trackGroup first, then passes that position to the
        // delegate's getFormatRank, so the answer depends on both the group and the delegate.
        return delegate.getFormatRank(
                trackGroup.indexOf(format));
    }

    @Override // unnamed.TrackSelection2
    public final int getSelectedIndexInTrackGroup() {
        return delegate.getSelectedIndexInTrackGroup();
    }

    @Override // unnamed.TrackSelection2
    public final void disable() {
        delegate.disable();
    }

    @Override // unnamed.TrackSelection2
    public final boolean shouldCancelChunkLoad(long playbackPositionUs, BaseMediaChunk chunk, List queue) {
        return delegate.shouldCancelChunkLoad(playbackPositionUs, chunk, queue);
    }

    @Override // unnamed.TrackSelection2
    public final void enable() {
        delegate.enable();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardingTrackSelection)) {
            return false;
        }
        // Two wrappers are equal only when both the delegate and the group match, so the same
        // delegate paired with a different group is a different selection.
        return delegate.equals(((ForwardingTrackSelection) obj).delegate) && trackGroup.equals(((ForwardingTrackSelection) obj).trackGroup);
    }

    @Override // unnamed.TrackSelection2
    public final androidx.media3.common.Format getFormat(int index) {
        // Two-step lookup: the delegate maps the selection index to a group index, which then
        // indexes trackGroup.formats; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return trackGroup.formats[delegate.getIndexInTrackGroup(index)];
    }

    @Override // unnamed.TrackSelection2
    public final int getIndexInTrackGroup(int index) {
        return delegate.getIndexInTrackGroup(index);
    }

    @Override // unnamed.TrackSelection2
    public final boolean isBlacklisted(int index, long nowMs) {
        return delegate.isBlacklisted(index, nowMs);
    }

    @Override
    public final int hashCode() {
        // Combines both parts with int arithmetic that wraps on overflow; for example, a group
        // hash of 1 and a delegate hash of 2 give (1 + 527) * 31 + 2 = 16370.
        return delegate.hashCode() + ((trackGroup.hashCode() + 527) * 31);
    }

    @Override // unnamed.TrackSelection2
    public final void onPlaybackSpeed(float speed) {
        delegate.onPlaybackSpeed(speed);
    }

    @Override // unnamed.TrackSelection2
    public final Object getSelectionData() {
        return delegate.getSelectionData();
    }

    @Override // unnamed.TrackSelection2
    public final void onDiscontinuity() {
        delegate.onDiscontinuity();
    }

    @Override // unnamed.TrackSelection2
    public final int getFormatRank(int index) {
        return delegate.getFormatRank(index);
    }

    @Override // unnamed.TrackSelection2
    public final int length() {
        return delegate.length();
    }

    @Override // unnamed.TrackSelection2
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long durationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
        delegate.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, durationUs, queue, mediaChunkIterators);
    }

    @Override // unnamed.TrackSelection2
    public final TrackGroup getTrackGroup() {
        return trackGroup;
    }

    @Override // unnamed.TrackSelection2
    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
        delegate.onPlayWhenReadyChanged(playWhenReady);
    }

    @Override // unnamed.TrackSelection2
    public final int evaluateQueueSize(long playbackPositionUs, List queue) {
        return delegate.evaluateQueueSize(playbackPositionUs, queue);
    }

    @Override // unnamed.TrackSelection2
    public final int getSelectionReason() {
        return delegate.getSelectionReason();
    }

    @Override // unnamed.TrackSelection2
    public final androidx.media3.common.Format getSelectedFormat() {
        // Resolved the same way as getFormat, using the delegate's currently selected group index.
        return trackGroup.formats[delegate.getSelectedIndexInTrackGroup()];
    }

    @Override // unnamed.TrackSelection2
    public final int getSelectedIndex() {
        return delegate.getSelectedIndex();
    }

    @Override // unnamed.TrackSelection2
    public final void onPlaybackPaused() {
        delegate.onPlaybackPaused();
    }
}
