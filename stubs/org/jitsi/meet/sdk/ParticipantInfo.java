// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry serves: one conference
// participant as reported by ParticipantsService.
package org.jitsi.meet.sdk;

public class ParticipantInfo {
    public String id;
    public String displayName;
    public String avatarUrl;
    public String email;
    public String name;
    public String role;
    public boolean isLocal;
}
