/*
 * Static wrappers around single Android platform calls, each filling in fixed arguments so callers
 * pass only what varies. They cover an accessibility timeout lookup, audio capture policy,
 * resetting a view's animation matrix, navigation bar contrast, TLS session tickets,
 * executor-based service binding and image writer creation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.ImageWriter;
import android.net.ssl.SSLSockets;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;

public abstract class ApiCompat {

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager, int i) {
        // The caller's value is the original timeout in milliseconds; the content flags are fixed
        // at 4, and the user-adjusted timeout for that value is returned.
        return accessibilityManager.getRecommendedTimeoutMillis(i, 4);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int mask) {
        builder.setAllowedCapturePolicy(mask);
    }

    public static void clearAnimationMatrix(View view) {
        view.setAnimationMatrix(null);
    }

    public static void disableNavigationBarContrastEnforcement(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static boolean bindServiceCompat(Context context, Intent serviceIntent, ExecutorService executor, ServiceConnection conn) {
        return context.bindService(serviceIntent, Context.BIND_AUTO_CREATE, executor, conn);
    }

    public static ImageWriter newImageWriter(int format, Surface surface) {
        // A maximum image count of one means only one image can be dequeued from the writer at a
        // time.
        return ImageWriter.newInstance(surface, 1, format);
    }
}
