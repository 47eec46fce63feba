/*
 * Adds and removes an AudioDeviceCallback on the AudioManager fetched by the "audio" service name
 * on each call; pass the same callback instance to unregisterDeviceCallback to stop its events.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioManager;
import android.os.Handler;

public abstract class AudioDeviceMonitor {
    public static void registerDeviceCallback(Context context, AudioDeviceCallback audioDeviceCallback, Handler handler) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        // Device events for the callback are delivered through the given handler.
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler);
    }

    public static void unregisterDeviceCallback(Context context, AudioDeviceCallback audioDeviceCallback) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
    }
}
