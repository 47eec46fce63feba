/*
 * Runnable that carries out one ChatInfoFlutterActivity action, picked by the int code given at
 * construction. Code 0 closes the screen, 1 opens group creation with the current userId
 * preselected, 2 opens the friend's info page, and 3 opens chat search limited to that user. Code
 * 4 shows a toast saying the chat history was cleared, and any other code shows one saying
 * clearing failed.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;

public final class ChatInfoAction implements Runnable {
    public final int action;
    public final ChatInfoFlutterActivity activity;

    public ChatInfoAction(ChatInfoFlutterActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ChatInfoFlutterActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1: {
                String uid = activity.userId;
                Intent intent = new Intent(activity, CreateGroupFlutterActivity.class);
                intent.putExtra("__defaultSelectedUid__", uid);
                activity.startActivity(intent);
                return;
            }
            case 2:
                ChatNavigator.openFriendInfo(activity, activity.userId);
                return;
            case 3: {
                String uid = activity.userId;
                String nickname = activity.nickname;
                // A null nickname becomes an empty title, so the search screen always gets a
                // string extra.
                String title = nickname == null ? "" : nickname;
                Intent intent = new Intent(activity, ChatSearchFlutterActivity.class);
                intent.putExtra("__singleUid__", uid);
                intent.putExtra("__singleTitle__", title);
                activity.startActivity(intent);
                return;
            }
            case 4:
                // A duration of 0 is Toast.LENGTH_SHORT, and the default branch below uses the
                // same.
                Toast.makeText(activity, "聊天记录清空成功！", 0).show();
                return;
            default:
                Toast.makeText(activity, "清空失败，请稍后再试！", 0).show();
                return;
        }
    }
}
