package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

/**
 * A screen's step, chosen by kind, over target and two values:
 * 1 (off the main thread) the chat info screen's "clear history": ChatHistoryClearTask runs on the
 *   main thread for chat type first (4 friend, 8 temp chat) and uid second;
 * 10 (main thread) a red packet's new status (second) for packet first, in the group chat list of the
 *   TaggedHolder target: the packet's message shows it;
 * 11 (off the main thread) the group info screen's message retention: days (first) go to the server,
 *   the answer to ActivityTask 3 on the main thread with the call (second).
 */
public final class TaskRunnable4 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable4(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ChatInfoFlutterActivity activity = (ChatInfoFlutterActivity) target;
                int chatType = (Integer) first;
                String uid = (String) second;
                activity.runOnUiThread(() -> new ChatHistoryClearTask(activity, activity, chatType, uid).execute());
                return;
            }
            case 10: {
                ChattingModeAdapter adapter = (ChattingModeAdapter) ((TaggedHolder) target).secondary;
                String packetId = (String) first;
                int status = (Integer) second;
                for (Object item : adapter.getItems()) {
                    Message message = (Message) item;
                    try {
                        JSONObject info = JSON.parseObject(message.getText());
                        if (info != null && packetId != null && packetId.equals(info.getString("packet_id"))) {
                            info.put("status", status);
                            message.setText(info.toJSONString());
                        }
                    } catch (Exception e) {
                        // not a red packet message
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 11: {
                GroupInfoFlutterActivity activity = (GroupInfoFlutterActivity) target;
                int days = (Integer) first;
                MethodChannel.Result result = (MethodChannel.Result) second;
                UserEntity user = MyApplication.sInstance.imManager.currentUser;
                DataFromServer res = null;
                try {
                    res = HttpApi.setGroupMsgRetentionDays(user == null ? null : user.getUser_uid(), activity.groupId, days);
                } catch (Exception e) {
                    Log.w("GroupInfoFlutterAct", "setGroupMsgRetentionDays failed", e);
                }
                activity.runOnUiThread(new ActivityTask(activity, res, days, result, 3));
                return;
            }
            default:
                Log.w("TaskRunnable4", "unknown kind " + kind);
        }
    }
}
