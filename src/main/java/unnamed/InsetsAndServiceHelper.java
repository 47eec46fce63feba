/*
 * Static one-line wrappers that forward to platform calls: WindowInsets.Builder setters,
 * View.setTransitionVisibility, the AudioPlaybackCaptureConfiguration.Builder constructor and
 * Service.startForeground. This keeps those APIs reachable through a single class. Each of the
 * three foreground starters uses its own fixed notification id, so the call, voice-room keep-alive
 * and screen-share services each show a separate notification.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Insets;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;
import android.view.View;
import android.view.WindowInsets;

import com.selsatec.chat.logic.chat_friend.vv.VoipCallForegroundService;
import com.selsatec.chat.logic.meeting.VoiceRoomKeepAliveService;
import com.selsatec.chat.logic.meeting.VoiceRoomScreenShareForegroundService;

/** Helper utilities for API-specific window insets and service APIs. */
public abstract class InsetsAndServiceHelper {

    /**
     * These setters change the builder in place. The caller still has to call build() to get the
     * insets.
     */
    public static void setStableInsets(
            WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

    public static void setSystemGestureInsets(
            WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }

    public static void setMandatorySystemGestureInsets(
            WindowInsets.Builder builder, Insets mandatoryInsets) {
        builder.setMandatorySystemGestureInsets(mandatoryInsets);
    }

    /**
     * Returns a builder bound to the projection. The caller adds the usages to capture and then
     * builds it.
     */
    public static AudioPlaybackCaptureConfiguration.Builder createAudioPlaybackCaptureBuilder(
            MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }

    public static void doNothing() {}

    /**
     * setTransitionVisibility changes visibility without triggering other changes such as layout,
     * and is meant for transition code.
     */
    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void startVoipForeground(
            VoipCallForegroundService service,
            android.app.Notification notification,
            int foregroundServiceType) {
        // startForeground needs a nonzero notification id. This service always uses 9031.
        service.startForeground(9031, notification, foregroundServiceType);
    }

    public static void startKeepAliveForeground(
            VoiceRoomKeepAliveService service,
            android.app.Notification notification,
            int foregroundServiceType) {
        service.startForeground(9027, notification, foregroundServiceType);
    }

    public static void startScreenShareForeground(
            VoiceRoomScreenShareForegroundService service, android.app.Notification notification) {
        // Unlike the other two starters, the foreground service type here is fixed and not passed
        // in by the caller.
        service.startForeground(
                9026,
                notification,
                160);
    }
}
