/*
 * Selection of one or more tracks from a TrackGroup. It maps between positions in the selection
 * and indices in the group, reports the chosen track with its reason and data, and has enable and
 * disable calls around use. It also takes exclusions with durations and adapts to playback
 * position, buffered duration and the chunk queue. The default methods make the bitrate estimate,
 * playback event notices and chunk cancelling optional.
 */
package unnamed;

import java.util.List;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.source.chunk.Chunk;

public interface TrackSelection2 {
    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    /**
     * Converts a position in this selection into the track's index in the group; indexOf with an
     * int does the reverse.
     */
    int getIndexInTrackGroup(int index);

    int indexOf(Format format);

    int indexOf(int indexInTrackGroup);

    int getSelectedIndexInTrackGroup();

    Format getSelectedFormat();

    int getSelectedIndex();

    int getSelectionReason();

    Object getSelectionData();

    void disable();

    void enable();

    /**
     * Takes the track at position index out of selection for exclusionDurationMs; isTrackExcluded
     * checks it against nowMs.
     */
    boolean excludeTrack(int index, long exclusionDurationMs);

    boolean isTrackExcluded(int index, long nowMs);

    void onPlaybackSpeed(float playbackSpeed);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List queue, MediaChunkIterator[] mediaChunkIterators);

    default long getLatestBitrateEstimate() {
        // Unless overridden, returns the fixed value -2147483647, which is Integer.MIN_VALUE + 1.
        return -2147483647L;
    }

    default void onDiscontinuity() {
    }

    default void onRebuffer() {
    }

    default void onPlayWhenReadyChanged(boolean playWhenReady) {
    }

    default boolean shouldCancelChunkLoad(long playbackPositionUs, Chunk loadingChunk, List queue) {
        // By default a loading chunk is never cancelled.
        return false;
    }
}
