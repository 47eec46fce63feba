/*
 * Runnable that carries out one of two actions on a group screen once it runs. With taskType 0 it
 * opens the chatting screen for the given group. With any other value it returns the chosen group
 * as the screen's result and closes the screen. Both paths use the group id and name captured at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;

public final class ChatOpenTask implements Runnable {
    public final int taskType;
    public final String name;
    public final String targetId;
    public final GroupsFlutterActivity component;

    public ChatOpenTask(GroupsFlutterActivity component, String targetId, String name, int taskType) {
        this.taskType = taskType;
        this.component = component;
        this.targetId = targetId;
        this.name = name;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                GroupsFlutterActivity this_ = this.component;
                String groupId = this.targetId;
                int i = GroupsFlutterActivity.DEFAULT_VALUE;
                this_.getClass();
                // The intent comes from ChatIntentFactory; this screen is not finished here, so it
                // stays underneath the chat.
                this_.startActivity(ChatIntentFactory.createGroupChattingIntent(this_, groupId, this.name, true));
                return;
            default:
                GroupsFlutterActivity this_2 = this.component;
                String groupId2 = this.targetId;
                String groupName2 = this.name;
                int i2 = GroupsFlutterActivity.DEFAULT_VALUE;
                this_2.getClass();
                // The returned entity carries chat type 2, the group id and the group name, with
                // other info left null.
                TargetEntity targetEntityGroup = new TargetEntity();
                targetEntityGroup.setTargetChatType(2);
                targetEntityGroup.setTargetId(groupId2);
                targetEntityGroup.setTargetName(groupName2);
                targetEntityGroup.setTargetOtherInfo(null);
                Intent data = new Intent();
                // The caller that started this screen for a result reads the group from the
                // "selected_user" extra.
                data.putExtra("selected_user", targetEntityGroup);
                this_2.setResult(Activity.RESULT_OK, data);
                // Finishing after setResult delivers RESULT_OK and this data to that caller.
                this_2.finish();
                return;
        }
    }
}
