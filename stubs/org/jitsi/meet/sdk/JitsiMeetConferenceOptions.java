// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry serves: the options of a
// conference (server, room, user, config overrides, feature flags), parcelable so they can travel
// in the launching intent.
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;

/**
 * Keeps every option in one Bundle, which is also all that goes into the parcel: server, room,
 * token and user info at top level, config overrides under "config" and feature flags under
 * "flags". build() copies the top-level, config and flags bundles, so later builder calls leave
 * built options unchanged.
 */
public class JitsiMeetConferenceOptions implements Parcelable {
    final Bundle values;

    JitsiMeetConferenceOptions(Bundle values) {
        this.values = values;
    }

    String getRoom() {
        return values.getString("room");
    }

    /** The conference address: server URL and room. */
    String getUrl() {
        String server = values.getString("serverURL");
        String room = getRoom();
        if (server == null) {
            return room;
        }
        return room == null ? server : (server.endsWith("/") ? server : server + "/") + room;
    }

    Bundle getUserInfo() {
        return values.getBundle("userInfo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<JitsiMeetConferenceOptions> CREATOR = new Creator<JitsiMeetConferenceOptions>() {
        @Override
        public JitsiMeetConferenceOptions createFromParcel(Parcel in) {
            return new JitsiMeetConferenceOptions(in.readBundle(JitsiMeetConferenceOptions.class.getClassLoader()));
        }

        @Override
        public JitsiMeetConferenceOptions[] newArray(int size) {
            return new JitsiMeetConferenceOptions[size];
        }
    };

    public static class Builder {
        private final Bundle values = new Bundle();
        private final Bundle config = new Bundle();
        private final Bundle flags = new Bundle();

        public Builder setServerURL(URL url) {
            values.putString("serverURL", url == null ? null : url.toString());
            return this;
        }

        public Builder setRoom(String room) {
            values.putString("room", room);
            return this;
        }

        public Builder setSubject(String subject) {
            return setConfigOverride("subject", subject);
        }

        public Builder setToken(String token) {
            values.putString("token", token);
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            values.putBundle("userInfo", userInfo == null ? null : userInfo.asBundle());
            return this;
        }

        public Builder setAudioMuted(boolean muted) {
            return setConfigOverride("startWithAudioMuted", muted);
        }

        public Builder setVideoMuted(boolean muted) {
            return setConfigOverride("startWithVideoMuted", muted);
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            flags.putBoolean(flag, value);
            return this;
        }

        public Builder setFeatureFlag(String flag, int value) {
            flags.putInt(flag, value);
            return this;
        }

        public Builder setConfigOverride(String key, boolean value) {
            config.putBoolean(key, value);
            return this;
        }

        public Builder setConfigOverride(String key, int value) {
            config.putInt(key, value);
            return this;
        }

        public Builder setConfigOverride(String key, String value) {
            config.putString(key, value);
            return this;
        }

        public Builder setConfigOverride(String key, String[] value) {
            config.putStringArray(key, value);
            return this;
        }

        public Builder setConfigOverride(String key, Bundle value) {
            config.putBundle(key, value);
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            Bundle all = new Bundle(values);
            all.putBundle("config", new Bundle(config));
            all.putBundle("flags", new Bundle(flags));
            return new JitsiMeetConferenceOptions(all);
        }
    }
}
