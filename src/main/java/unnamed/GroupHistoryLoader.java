/*
 * Loads one page of older group messages for a GroupChattingActivity and hands them back to its UI
 * thread. run reads the group id and current user, then asks GroupMessageStore for up to 20
 * messages before time. It links each message to its neighbour through ChatMessageCache and posts
 * the list with a SwitchRunnable of kind 8. The switch has only a default branch, so kind never
 * changes the path.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;

public final class GroupHistoryLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final long time;

    public GroupHistoryLoader(int kind, Object target, long time) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        int i = this.kind;
        long j = this.time;
        Object obj = this.target;
        switch (i) {
            default:
                GroupChattingActivity groupChattingActivity = (GroupChattingActivity) obj;
                String forId = groupChattingActivity.forId;
                UserEntity user = ((MyApplication) groupChattingActivity.getApplicationContext()).imManager.currentUser;
                ArrayList messages;
                // With no current user an empty list is still posted, so the activity's callback
                // runs on every call.
                if (user == null) {
                    messages = new ArrayList<>();
                } else {
                    GroupMessageStore db = null;
                    ArrayList history = null;
                    try {
                        db = GroupMessageStore.getInstance(groupChattingActivity);
                        db.openDatabase();
                        int groupValue = SessionResolver.getKeepDays(groupChattingActivity, forId);
                        history = db.getMessagesBefore(20, j, user.getUser_uid(), groupValue, forId);
                        if (history.size() > 0) {
                            // walk from the end, passing each message its following neighbour
                            for (int k = history.size() - 1; k >= 0; k--) {
                                // Walks from last to first, pairing each message with its
                                // successor, and the last one gets null. For three messages: k=2
                                // gets null, k=1 gets message 2, k=0 gets message 1.
                                ChatMessageCache.updateShowTopTime((Message) history.get(k),
                                        k == history.size() - 1 ? null : (Message) history.get(k + 1));
                            }
                        }
                    } catch (Exception e) {
                        // Failures are only logged. If the query threw, history stays null and an
                        // empty list is posted; if the annotation loop threw, the query result is
                        // still posted.
                        Log.w("rq2", e);
                    } finally {
                        if (db != null) {
                            try {
                                // Close failures are swallowed so they cannot replace the result.
                                db.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    messages = history != null ? history : new ArrayList<>();
                }
                groupChattingActivity.runOnUiThread(new SwitchRunnable(8, groupChattingActivity, messages));
                return;
        }
    }
}
