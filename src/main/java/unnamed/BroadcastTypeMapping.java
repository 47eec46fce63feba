/*
 * Builds a lookup table from BroadcastEvent.Type ordinals to the case numbers 1 through 12, so a
 * switch over an event type can index this array by ordinal.
 */
package unnamed;

import org.jitsi.meet.sdk.BroadcastEvent;

public abstract class BroadcastTypeMapping {
    /**
     * Sized from the enum's values at class load, so any constant not listed below keeps the
     * default 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type = new int[BroadcastEvent.Type.values().length];

    static {
        // Each assignment has its own try so that a constant absent from the enum at run time
        // raises NoSuchFieldError for that entry only, leaving its slot at 0 while the later
        // entries are still filled.
        try {
            // For example, if CONFERENCE_JOINED has ordinal 0, slot 0 holds 1 and a switch branch
            // numbered 1 handles that event.
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.CONFERENCE_JOINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.CONFERENCE_TERMINATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.CONFERENCE_WILL_JOIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.PARTICIPANT_JOINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.PARTICIPANT_LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.END_CONFERENCE_FOR_ALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.RECORDING_STATUS_CHANGED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.AUDIO_MUTED_CHANGED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.DOMINANT_SPEAKER_CHANGED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.AUDIO_LEVEL_CHANGED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.FUSN_LOCAL_RECORDING_START.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jitsi$meet$sdk$BroadcastEvent$Type[BroadcastEvent.Type.FUSN_LOCAL_RECORDING_STOP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
