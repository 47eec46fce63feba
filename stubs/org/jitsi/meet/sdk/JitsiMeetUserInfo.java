// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry serves: the local
// user's name, e-mail and avatar for a conference.
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.net.URL;

public class JitsiMeetUserInfo {
    private String displayName;
    private String email;
    private URL avatar;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(URL avatar) {
        this.avatar = avatar;
    }

    Bundle asBundle() {
        Bundle b = new Bundle();
        b.putString("displayName", displayName);
        b.putString("email", email);
        b.putString("avatarURL", avatar == null ? null : avatar.toString());
        return b;
    }
}
