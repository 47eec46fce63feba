// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry serves. There is no
// conference server, so the participants it knows are the ones the local conference screen holds:
// the local user while a conference runs (null when none runs).
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsService {
    public interface ParticipantsInfoCallback {
        void onReceived(List<ParticipantInfo> participantsInfo);
    }

    private static ParticipantsService instance;

    private final Bundle localUser;

    ParticipantsService(Bundle localUser) {
        this.localUser = localUser;
    }

    public static ParticipantsService getInstance() {
        return instance;
    }

    static void setConference(Bundle localUser, boolean running) {
        instance = running ? new ParticipantsService(localUser) : null;
    }

    public void retrieveParticipantsInfo(ParticipantsInfoCallback callback) {
        List<ParticipantInfo> list = new ArrayList<>();
        ParticipantInfo local = new ParticipantInfo();
        local.id = "local";
        local.isLocal = true;
        local.role = "moderator";
        if (localUser != null) {
            local.displayName = localUser.getString("displayName");
            local.name = local.displayName;
            local.email = localUser.getString("email");
            local.avatarUrl = localUser.getString("avatarURL");
        }
        list.add(local);
        callback.onReceived(list);
    }
}
