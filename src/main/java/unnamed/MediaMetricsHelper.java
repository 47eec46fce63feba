/*
 * Static pass-throughs to Android media and network builder APIs: they create PlaybackMetrics,
 * TrackChangeEvent, NetworkEvent and PlaybackErrorEvent builders, construct a MediaRecorder bound
 * to a Context, and set single builder fields. Each setter forwards its argument unchanged and
 * keeps no state, except the two that pass fixed values.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.NetworkRequest;

public abstract class MediaMetricsHelper {
    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int i) {
        // Values are not range-checked here; any validation is the platform builder's.
        builder.setAudioUnderrunCount(i);
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        // Returns a new recorder on each call; nothing here releases it.
        return new MediaRecorder(context);
    }

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        // Each create method returns a fresh builder, so values set on one never carry over to
        // another.
        return new PlaybackMetrics.Builder();
    }

    public static TrackChangeEvent.Builder createTrackChangeEventBuilder(int i) {
        // The int is passed straight to the TrackChangeEvent.Builder constructor as the track
        // type.
        return new TrackChangeEvent.Builder(i);
    }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkTransferDurationMillis(j);
    }

    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkBytesRead(j);
    }

    public static void setStreamSource(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static void setIncludeOtherUidNetworks(NetworkRequest.Builder builder) {
        // Always passes true; this helper offers no way to turn the flag off.
        builder.setIncludeOtherUidNetworks(true);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void resetTrackState(TrackChangeEvent.Builder builder) {
        // Ignores any caller choice and always sets track state 0.
        builder.setTrackState(0);
    }

    public static PlaybackErrorEvent.Builder createPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
