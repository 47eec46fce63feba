/*
 * Routes audio when a device is activated. Each event type switches the speakerphone and the
 * Bluetooth SCO link on the audioManager reached through the inherited k field. The constructor
 * only passes its arguments to the superclass.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;

public final class AudioSwitchActivationHandler extends com.twilio.audioswitch.a {

    @Override
    public final void c(AudioDeviceEvent event) {
        j.debug("AudioSwitch", "onActivate(" + event + ")");

        // Speakerphone is turned off before SCO starts, so after this branch the speaker is not
        // left on alongside the headset link.
        if (event instanceof BluetoothHeadsetName) {
            k.audioManager.setSpeakerphoneOn(false);
            k.audioManager.startBluetoothSco();
        } else if (event instanceof BluetoothDisconnectedEvent || event instanceof BluetoothScoEndedEvent) {
            k.audioManager.setSpeakerphoneOn(false);
            k.audioManager.stopBluetoothSco();
        } else if (event instanceof SpeakerphoneEvent) {
            k.audioManager.stopBluetoothSco();
            k.audioManager.setSpeakerphoneOn(true);
        }
    }

    public AudioSwitchActivationHandler(
            Context context,
            AudioManager.OnAudioFocusChangeListener audioFocusChangeListener,
            DeviceConfig preferredDeviceList,
            ShareRunningInfo audioDeviceChangeListener,
            List availableAudioDevices,
            AudioSwitchState state) {
        super(context, audioFocusChangeListener, preferredDeviceList, audioDeviceChangeListener, availableAudioDevices, state);
    }
}
