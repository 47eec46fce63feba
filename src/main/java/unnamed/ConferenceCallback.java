package unnamed;

/**
 * Receives a meeting's conference events, as JitsiMeetManager's receiver decodes them from the
 * conference broadcasts. The participant details, mute, speaker and audio-level events are optional.
 */
public interface ConferenceCallback {
    void onConferenceWillJoin(String url);

    void onConferenceJoined(String url);

    void onConferenceTerminated(String url);

    void onParticipantJoined(String participantId);

    void onParticipantLeft(String participantId);

    void onEndConferenceForAll();

    void onError(String message);

    default void onParticipantInfo(String participantId, String jwtId, String email, String displayName, String name, boolean audioMuted) {
    }

    default void onAudioMutedChanged(boolean muted) {
    }

    default void onDominantSpeakerChanged(String participantId) {
    }

    default void onAudioLevelsChanged(String levels) {
    }
}
