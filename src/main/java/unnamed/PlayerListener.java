/*
 * Callback contract for player events, where every method is an empty default. Implementers
 * override only the events they need and ignore the rest. Several events come in more than one
 * form: two onCues, two onPositionDiscontinuity, onLoadingChanged beside onIsLoadingChanged, and
 * onPlayerStateChanged beside the separate play-when-ready and playback-state callbacks.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;

import java.util.List;

public interface PlayerListener {
    /**
     * No default forwards to another one. An implementer overriding only one onCues form receives
     * only the calls made to that form.
     */
    default void onCues(List list) {
    }

    default void onCues(SubtitleCues cues) {
    }

    default void onEvents(PlayerApi player, BitFlags events) {
    }

    default void onMetadata(Metadata metadata) {
    }

    /**
     * This form carries both positions and a reason. The reason-only form below is separate, so
     * each is called independently by whoever raises the event.
     */
    default void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int reason) {
    }

    default void onTimelineChanged(MediaTimeline timeline, int reason) {
    }

    default void onIsLoadingChanged(boolean isLoading) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onAvailableCommandsChanged(KeyWrapper availableCommands) {
    }

    default void onTrackSelectionParametersChanged(TrackSelectionSettings parameters) {
    }

    default void onMediaMetadataChanged(MediaDetails mediaMetadata) {
    }

    default void onPositionDiscontinuity(int reason) {
    }

    default void onPlaybackStateChanged(int playbackState) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    /**
     * Combined callback. It is independent of onPlayWhenReadyChanged and onPlaybackStateChanged,
     * which have their own defaults.
     */
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onMediaItemTransition(FilterRequest mediaItem, int reason) {
    }

    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    default void onPlayerError(PlaybackException error) {
    }

    default void onPlaybackParametersChanged(PlaybackSettings playbackParameters) {
    }

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    default void onPlayerErrorChanged(PlaybackException error) {
    }

    default void onTracksChanged(TrackList tracks) {
    }

    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    default void onAudioAttributesChanged(AudioSettings audioAttributes) {
    }

    default void onVolumeChanged(float volume) {
    }

    default void onVideoSizeChanged(MediaFormat2 videoSize) {
    }

    default void onRenderedFirstFrame() {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }
}
