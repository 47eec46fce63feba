/*
 * Runs one blocking job on the calling thread and hands any UI work to the activity through
 * runOnUiThread. The kind field picks the job: 0 files a message under the group share, and any
 * other value refreshes a red packet, so id is read as a fingerprint or a packet id accordingly.
 * The red packet path edits message text in place while holding the groupSession lock, then asks
 * the UI to redraw.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * The group chat's background jobs (blocking network calls, run on their own thread). Kind 0 adds
 * a message (by fingerprint) to the group's shared files and pictures and tells the outcome (the
 * message menu's "add to group share"). Kind 1 asks the server for a red packet's current state
 * and writes it into the packet's messages, then redraws the list.
 */
public final class GroupChatTask implements Runnable {
    public final int kind;
    public final GroupChattingActivity activity;
    public final String id;

    public GroupChatTask(int kind, GroupChattingActivity activity, String id) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void run() {
        GroupChattingActivity activity = this.activity;
        if (this.kind == 0) {
            try {
                UserEntity localUser = MyApplication.sInstance.imManager.currentUser;
                DataFromServer result = HttpApi.addGroupMaterial(localUser.getUser_uid(), activity.forId, this.id);
                // Both the success flag and a return value whose string form is exactly "1" are
                // needed, so a return value of 0 or null gives false.
                boolean added = result.isSuccess() && "1".equals(String.valueOf(result.getReturnValue()));
                activity.runOnUiThread(new FlagActionRunnable(activity, added, 3));
            } catch (Exception e) {
                Log.e("GroupChattingActivity", "add group share failed: " + e.getMessage());
                // Any exception, including a null current user, is reported through
                // GroupChatUpdateTask instead of FlagActionRunnable.
                activity.runOnUiThread(new GroupChatUpdateTask(activity, 3));
            }
            return;
        }
        String packetId = this.id;
        try {
            DataFromServer dataFromServer = HttpApi.queryRedPacketStatus(packetId, CacheCleaner.getPaymentToken(activity));
            // A failed call, a null return value or a nonzero code ends the job without a redraw.
            if (!dataFromServer.isSuccess() || dataFromServer.getReturnValue() == null) {
                return;
            }
            JSONObject responseJson = JSON.parseObject(dataFromServer.getReturnValue().toString());
            if (responseJson.getIntValue("code") != 0) {
                return;
            }
            // Holding this lock keeps the scan and rewrite from interleaving with other code that
            // locks the same session object.
            synchronized (activity.groupSession) {
            for (Object item : activity.groupSession.items) {
                Message msg = (Message) item;
                if (msg.getMsgType() != 10) {
                    continue;
                }
                try {
                    JSONObject packetJson = JSON.parseObject(msg.getText());
                    // The loop breaks after the first match, so only the first type-10 message
                    // carrying this packet id is updated.
                    if (!packetId.equals(packetJson.getString("packet_id"))) {
                        continue;
                    }
                    packetJson.put("status", responseJson.getIntValue("status"));
                    packetJson.put("claimed_count", responseJson.getIntValue("claimed_count"));
                    // The server's count field is stored under the name total_count.
                    packetJson.put("total_count", responseJson.getIntValue("count"));
                    msg.setText(packetJson.toJSONString());
                    break;
                } catch (Exception e) {
                    Log.e("GroupChattingActivity", "red packet message unreadable: " + e.getMessage());
                }
            }
            }
            // The redraw is posted even when no message matched the packet id.
            activity.runOnUiThread(new GroupChatUpdateTask(activity, 1));
        } catch (Exception e) {
            Log.e("GroupChattingActivity", "red packet status refresh failed: " + e.getMessage());
        }
    }
}
