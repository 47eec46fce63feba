package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.alarm.AlarmsActivity;
import com.selsatec.chat.sqlite.AlarmsHistoryTable;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;

/**
 * Fills the chats list (the AlarmsProvider list) from the local alarms history once per signed-in
 * account, so the conversations of an earlier run show before new messages arrive.
 */
public final class AlarmsPresenter {
    /** the account whose history is already in the list */
    public static String loadedForUid = null;

    public final AlarmsActivity activity;

    public AlarmsPresenter(AlarmsActivity activity) {
        this.activity = activity;
    }

    public void start() {
        loadHistory(activity);
    }

    public static synchronized void loadHistory(Context context) {
        ChatClient imManager = MyApplication.sInstance.imManager;
        UserEntity user = imManager.currentUser;
        if (user == null || user.getUser_uid() == null || user.getUser_uid().equals(loadedForUid)) {
            return;
        }
        AlarmsProvider provider = imManager.notificationHelper;
        ObservableList list = (ObservableList) provider.tertiary;
        FriendAlarmTable db = FriendAlarmTable.getLightInstance(context);
        try {
            db.openDatabase();
            ArrayList history = db.loadAlarmsHistory(AlarmsHistoryTable.FindHistotyType.IncludeAll);
            for (Object o : history) {
                AlarmMessage alarm = (AlarmMessage) o;
                // A conversation already in the list (a message came in first) keeps its row.
                if (provider.findAlarm(alarm.type, alarm.dataId) == null) {
                    provider.insertAlarm(alarm);
                }
            }
            loadedForUid = user.getUser_uid();
            Log.i("AlarmsPresenter", "loaded " + history.size() + " chats of " + loadedForUid + ", list size " + list.items.size());
        } catch (Exception e) {
            Log.w("AlarmsPresenter", e);
        } finally {
            db.close();
        }
    }
}
