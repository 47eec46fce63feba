package unnamed;

import java.util.List;

/**
 * A chosen subset of one track group's formats. Indices here are positions within the selection,
 * not within the group.
 */
public interface TrackSelection2 {
    TrackGroup getTrackGroup();

    int length();

    androidx.media3.common.b getFormat(int index);

    int getIndexInTrackGroup(int index);

    int indexOf(androidx.media3.common.b format);

    int indexOf(int indexInTrackGroup);

    int getSelectedIndexInTrackGroup();

    androidx.media3.common.b getSelectedFormat();

    int getSelectedIndex();

    int getSelectionReason();

    Object getSelectionData();

    void disable();

    void enable();

    boolean excludeTrack(int index, long exclusionDurationMs);

    boolean isTrackExcluded(int index, long nowMs);

    void onPlaybackSpeed(float playbackSpeed);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List queue, MediaChunkIterator[] mediaChunkIterators);

    /**
     * Returns a fixed sentinel unless overridden; implementations without an estimate keep this.
     */
    default long getLatestBitrateEstimate() {
        return -2147483647L;
    }

    default void onDiscontinuity() {
    }

    default void onRebuffer() {
    }

    default void onPlayWhenReadyChanged(boolean playWhenReady) {
    }

    /**
     * By default a loading chunk is never cancelled.
     */
    default boolean shouldCancelChunkLoad(long playbackPositionUs, Chunk loadingChunk, List queue) {
        return false;
    }
}
