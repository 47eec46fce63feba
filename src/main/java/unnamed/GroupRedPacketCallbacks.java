package unnamed;

import android.content.ClipData;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.PasteAwareEditText;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selvanor.chat.im.dto.MsgBody4Group;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * Callbacks of the group chat screen, for forwarding a clip item and for announcing a sent red
 * packet as a group message.
 */
public final class GroupRedPacketCallbacks implements PasteAwareEditText.OnPasteImageListener, RedPacketSendListener {
    public final GroupChattingActivity activity;

    public GroupRedPacketCallbacks(GroupChattingActivity groupChattingActivity) {
        this.activity = groupChattingActivity;
    }

    @Override
    public void forwardItem(ClipData.Item item) {
        int i = GroupChattingActivity.DEFAULT_FLAG;
        AbstractChattingActivity chattingActivity = this.activity;
        ClipItemSender.send(chattingActivity, ClipItemSender.toMessage(chattingActivity, item), chattingActivity.forId, 2);
    }

    @Override
    public void onRedPacketSent(String str) {
        AbstractChattingActivity abstractChattingActivity = this.activity;
        int i = GroupChattingActivity.DEFAULT_FLAG;
        Log.i("GroupChat", "群红包发送成功: " + str);
        try {
            // Any failure while parsing or building the message is caught below and only logged,
            // so no chat message is sent.
            JSONObject jSONObjectParseObject = JSON.parseObject(str);
            String string = jSONObjectParseObject.getString("packet_id");
            String string2 = jSONObjectParseObject.getString("amount");
            String string3 = jSONObjectParseObject.getString("message");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("packet_id", (Object) string);
            // Missing fields get defaults: amount "0", currency "USDT" and a fixed greeting.
            // packet_id is copied as is and status is always 1.
            if (string2 == null) {
                string2 = "0";
            }
            jSONObject.put("amount", (Object) string2);
            jSONObject.put("currency", (Object) (jSONObjectParseObject.getString("currency") != null ? jSONObjectParseObject.getString("currency") : "USDT"));
            if (string3 == null) {
                string3 = "恭喜发财，大吉大利";
            }
            jSONObject.put("message", (Object) string3);
            jSONObject.put("status", (Object) 1);
            String jSONString = jSONObject.toJSONString();
            // The same fingerprint goes into the message body and the runnable, so both refer to
            // one message.
            String strGenFingerPrint = Protocal.genFingerPrint();
            String loginUserId = ((PLoginInfo) ContextHolder2.getInstance().loginInfo).getLoginUserId();
            MsgBody4Group msgBody4GroupConstructGroupChatMsgBody = MsgBody4Group.constructGroupChatMsgBody(10, loginUserId, GroupChatHelper.nicknameInGroup(abstractChattingActivity, abstractChattingActivity.forId), abstractChattingActivity.forId, jSONString, strGenFingerPrint, null);
            // Sending runs on a new thread, so this callback returns before the message is
            // delivered; failures on that thread are not caught here.
            new Thread(new ChatActionRunnable(abstractChattingActivity, msgBody4GroupConstructGroupChatMsgBody, strGenFingerPrint, string, loginUserId, jSONString, 3)).start();
        } catch (Exception e) {
            LogUtils.appendAndLog(e, new StringBuilder("发送群红包IM消息失败: "), "GroupChat", e);
        }
    }
}
