package unnamed;

/**
 * Receives a voice room's conference events (participants, mute state, speaker and audio levels)
 * to pass on to the room's page.
 */
public interface ConferenceSink {
    void onConferenceJoined();

    void onConferenceTerminated();

    void onParticipantJoined(String participantId, String jwtId, String email, String displayName, boolean audioMuted);

    void onParticipantLeft(String participantId);

    void onMuteChanged(boolean muted);

    void onDominantSpeakerChanged(String participantId);

    void onAudioLevelsChanged(String levels);
}
