package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * A group's message retention, as its owner sets it: how many days the group's messages are kept
 * on this device (0: no automatic clearing). It is stored per group for the local user, read when
 * a group's history loads, and applied at once when it changes.
 */
public final class SessionResolver {
    private static final String KEY_PREFIX = "__g_msg_retention_days__";

    /** A day count from a notice or the group settings; a negative one means no clearing (0). */
    public static int normalizeRetention(int days) {
        return Math.max(0, days);
    }

    /** The stored retention of group gid in days, 0 when none is set. */
    public static int getKeepDays(Context context, String gid) {
        if (gid == null) {
            return 0;
        }
        try {
            return normalizeRetention(Integer.parseInt(LoginInfoStore.getString(context, KEY_PREFIX + gid, "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void saveRetentionDays(Context context, GroupEntity group, int days) {
        if (group == null || group.getG_id() == null) {
            return;
        }
        LoginInfoStore.putString(context, KEY_PREFIX + group.getG_id(), String.valueOf(normalizeRetention(days)));
    }

    /** Deletes group gid's stored messages older than its retention; nothing when clearing is off. */
    public static void clearGroupMessages(Context context, String gid) {
        int days = getKeepDays(context, gid);
        UserEntity user = MyApplication.sInstance.imManager.currentUser;
        if (days <= 0 || user == null || gid == null) {
            return;
        }
        GroupMessageStore store = null;
        try {
            store = GroupMessageStore.getInstance(context);
            store.openDatabase();
            store.deleteExpiredMessages(days, user.getUser_uid(), gid);
        } catch (Exception e) {
            Log.w("SessionResolver", "cannot clear the messages of group " + gid, e);
        } finally {
            if (store != null) {
                store.close();
            }
        }
    }

    /**
     * A group's retention changed (or its info was refreshed): its expired messages leave the
     * database, and its loaded message list is read again so an open chat shows what is kept.
     */
    public static void refreshGroup(Context context, String gid) {
        clearGroupMessages(context, gid);
        GroupChatMessageCache history = MyApplication.sInstance.imManager.chatHistory;
        if (history == null || gid == null) {
            return;
        }
        ObservableList list = history.getOrLoadMessages(context, gid);
        list.items.clear();
        history.loadLocalHistory(context, list, gid);
        list.notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.unknow, null));
    }
}
