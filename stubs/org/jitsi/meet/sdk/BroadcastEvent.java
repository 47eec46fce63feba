// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry serves: a conference
// event as carried by a local broadcast (action = the type's action, extras = its data).
package org.jitsi.meet.sdk;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Rebuilds an event from a received broadcast: the Type whose "org.jitsi.meet." plus name equals
 * the action (else null), and a map of all extras.
 */
public class BroadcastEvent {
    private final Type type;
    private final HashMap<String, Object> data = new HashMap<>();

    public BroadcastEvent(Intent intent) {
        type = Type.fromAction(intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, extras.get(key));
            }
        }
    }

    public Type getType() {
        return type;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public enum Type {
        CONFERENCE_JOINED,
        CONFERENCE_TERMINATED,
        CONFERENCE_WILL_JOIN,
        PARTICIPANT_JOINED,
        PARTICIPANT_LEFT,
        END_CONFERENCE_FOR_ALL,
        RECORDING_STATUS_CHANGED,
        AUDIO_MUTED_CHANGED,
        DOMINANT_SPEAKER_CHANGED,
        AUDIO_LEVEL_CHANGED,
        FUSN_LOCAL_RECORDING_START,
        FUSN_LOCAL_RECORDING_STOP;

        public String getAction() {
            return "org.jitsi.meet." + name();
        }

        static Type fromAction(String action) {
            for (Type t : values()) {
                if (t.getAction().equals(action)) {
                    return t;
                }
            }
            return null;
        }
    }
}
