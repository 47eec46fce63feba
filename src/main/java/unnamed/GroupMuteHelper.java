package unnamed;

import android.content.Context;

import com.selvanor.chat.http.logic.dto.GroupEntity;

/**
 * A group's "everyone muted" switch as this device last learnt it (from the group settings screen
 * or the group's tip messages), kept per group in the app's preferences.
 */
public abstract class GroupMuteHelper {

    public static void setMuted(Context context, GroupEntity group, boolean muted) {
        if (context == null || group == null || group.getG_id() == null) {
            return;
        }
        LoginInfoStore.putString(context, "__g_mute_all__" + group.getG_id(), muted ? "1" : "0");
    }

    /** Not muted unless set so. */
    public static boolean isMuteAll(Context context, GroupEntity group) {
        if (context == null || group == null || group.getG_id() == null) {
            return false;
        }
        return "1".equals(LoginInfoStore.getString(context, "__g_mute_all__" + group.getG_id(), "0"));
    }
}
