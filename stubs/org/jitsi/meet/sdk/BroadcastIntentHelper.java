// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry serves: the intents an
// app sends (by local broadcast) to control the running conference.
package org.jitsi.meet.sdk;

import android.content.Intent;

public class BroadcastIntentHelper {
    static final String ACTION_SET_AUDIO_MUTED = "org.jitsi.meet.SET_AUDIO_MUTED";
    static final String ACTION_HANG_UP = "org.jitsi.meet.HANG_UP";

    public static Intent buildSetAudioMutedIntent(boolean muted) {
        Intent intent = new Intent(ACTION_SET_AUDIO_MUTED);
        intent.putExtra("muted", muted);
        return intent;
    }

    public static Intent buildHangUpIntent() {
        return new Intent(ACTION_HANG_UP);
    }
}
