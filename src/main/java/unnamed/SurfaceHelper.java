/*
 * Static helpers that each make one Android platform call. They build and configure a
 * SurfaceControl and its transactions, set a trace counter, add usages to an audio capture
 * configuration, start a media projection service in the foreground, and create a MediaSession or
 * Surface. A builder is named, made non-opaque and given a format and size before it is built.
 * Layer and visibility changes are staged on a transaction, which takes effect only when the
 * caller applies it.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Trace;
import android.view.Surface;
import android.view.SurfaceControl;

import com.oney.WebRTCModule.MediaProjectionService;

public abstract class SurfaceHelper {
    public static void setOverlayName(SurfaceControl.Builder builder) {
        builder.setName("Flutter Overlay Surface");
    }

    public static SurfaceControl.Builder newSurfaceControlBuilder() {
        return new SurfaceControl.Builder();
    }

    public static void makeNotOpaque(SurfaceControl.Builder builder) {
        builder.setOpaque(false);
    }

    public static void setBufferFormat(SurfaceControl.Builder builder) {
        // Format 1 is PixelFormat.RGBA_8888.
        builder.setFormat(1);
    }

    public static void setBufferDimensions(SurfaceControl.Builder builder, int width, int height) {
        builder.setBufferSize(width, height);
    }

    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void setSurfaceLayer(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // Sets the z-order of a sublayer of this SurfaceControl.
        transaction.setLayer(surfaceControl, 1000);
    }

    public static void showSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, true);
    }

    public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, false);
    }

    public static void setTraceCounter(long count) {
        // Appears in system traces as a counter track named RenderWindow.
        Trace.setCounter("RenderWindow", count);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addGameUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        // Usage 14 here, and 1 and 0 below, are AudioAttributes.USAGE_GAME, USAGE_MEDIA and
        // USAGE_UNKNOWN, so capture matches playback of those usages.
        return builder.addMatchingUsage(14);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addMediaUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(1);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addUnknownUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(0);
    }


    public static void startProjectionForeground(MediaProjectionService service, int id, Notification notification) {
        // The type flag 32 is ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, which declares
        // the foreground service as one used for media projection.
        service.startForeground(id, notification, 32);
    }

    public static MediaSession createMediaSession(Context context, String sessionName, Bundle sessionExtras) {
        return new MediaSession(context, sessionName, sessionExtras);
    }

    public static Surface createSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }
}
