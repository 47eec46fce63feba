/*
 * Handles the group chat's paste and red packet events for one GroupChattingActivity, each aimed
 * at the group id in activity.forId. onRedPacketSent turns a sent packet's JSON into a type-10
 * group chat message with defaults for missing fields. Network work runs on plain background
 * threads and each UI step is posted back with runOnUiThread, where the bottom sheet is looked up
 * again by tag because it may have closed in the meantime.
 */
package unnamed;

import android.content.ClipData;
import android.util.Log;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import com.selvanor.framework.dto.DataFromServer;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selsatec.chat.MyApplication;
import java.math.BigDecimal;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.PasteAwareEditText;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selvanor.chat.im.dto.MsgBody4Group;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

public final class GroupRedPacketCallbacks implements PasteAwareEditText.OnPasteImageListener, RedPacketSendListener, SendSheetListener {
    public final GroupChattingActivity activity;

    public GroupRedPacketCallbacks(GroupChattingActivity groupChattingActivity) {
        this.activity = groupChattingActivity;
    }

    @Override
    public void forwardItem(ClipData.Item item) {
        int i = GroupChattingActivity.DEFAULT_FLAG;
        AbstractChattingActivity chattingActivity = this.activity;
        // A pasted clip item is converted into a chat message and sent to the group in forId.
        ClipItemSender.send(chattingActivity, ClipItemSender.toMessage(chattingActivity, item), chattingActivity.forId, 2);
    }

    @Override
    public void onRedPacketSent(String str) {
        AbstractChattingActivity abstractChattingActivity = this.activity;
        int i = GroupChattingActivity.DEFAULT_FLAG;
        Log.i("GroupChat", "群红包发送成功: " + str);
        try {
            // Any exception here, including one from a null or malformed string, is caught below
            // and logged, and no chat message is sent.
            JSONObject jSONObjectParseObject = JSON.parseObject(str);
            String string = jSONObjectParseObject.getString("packet_id");
            String string2 = jSONObjectParseObject.getString("amount");
            String string3 = jSONObjectParseObject.getString("message");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("packet_id", (Object) string);
            // Missing amount, currency and message get defaults ("0", USDT and a fixed greeting);
            // packet_id is passed through as given.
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
            // One fingerprint is generated and handed both to the message body and to
            // ChatActionRunnable, along with the packet id and the card JSON.
            String strGenFingerPrint = Protocal.genFingerPrint();
            String loginUserId = ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId();
            // The body is built as type 10 from the logged-in user, their nickname in this group
            // and the group id, and is sent from a new thread.
            MsgBody4Group msgBody4GroupConstructGroupChatMsgBody = MsgBody4Group.constructGroupChatMsgBody(10, loginUserId, GroupChatHelper.getGroupMemberNickname(abstractChattingActivity, abstractChattingActivity.forId), abstractChattingActivity.forId, jSONString, strGenFingerPrint, null);
            new Thread(new ChatActionRunnable(abstractChattingActivity, msgBody4GroupConstructGroupChatMsgBody, strGenFingerPrint, string, loginUserId, jSONString, 3)).start();
        } catch (Exception e) {
            LogUtils.appendAndLog(e, new StringBuilder("发送群红包IM消息失败: "), "GroupChat", e);
        }
    }

    /** The group red packet sheet on screen (ChatPlusMenuBuilder shows it under this tag), or null. */
    private RedPacketSendSheet findSheet() {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("GroupRedPacketSendBottomSheet");
        return fragment instanceof RedPacketSendSheet ? (RedPacketSendSheet) fragment : null;
    }

    /** An exclusive packet's recipient: the group's members are loaded and offered in the sheet's picker. */
    @Override
    public void onSelectExclusiveRecipient() {
        final GroupChattingActivity activity = this.activity;
        final String gid = activity.forId;
        new Thread(() -> {
            // Members start as an empty list, so a failed query still reaches the sheet, just with
            // nothing to pick.
            ArrayList members = new ArrayList();
            try {
                DataFromServer result = HttpApi.queryGroupMembers(gid);
                if (result != null && result.isSuccess() && result.getReturnValue() != null) {
                    members = HttpApi.parseGroupMembers(String.valueOf(result.getReturnValue()));
                }
            } catch (Exception e) {
                Log.w("GroupChat", "群成员加载失败", e);
            }
            final ArrayList loaded = members;
            // The sheet is looked up on the UI thread after loading; if it was closed while the
            // query ran, the members are discarded.
            activity.runOnUiThread(() -> {
                RedPacketSendSheet sheet = findSheet();
                if (sheet != null) {
                    new RedPacketMemberTask(sheet, loaded, 0).run();
                }
            });
        }).start();
    }

    /** A group chat sends no private packets. */
    @Override
    public void onSendPrivateRedPacket(double amount, String toId, String message, String currency) {
    }

    /**
     * Creates the group's packet on the server, then opens its payment screen (request 1020); the
     * paid packet is announced to the group through onRedPacketSent.
     */
    @Override
    public void onSendGroupRedPacket(double amount, int count, int type, String message, String currency, String targetUid) {
        final GroupChattingActivity activity = this.activity;
        // currentUser is read on the calling thread before the worker starts; its uid is sent as
        // the packet's creator.
        final UserEntity me = MyApplication.sInstance.imManager.currentUser;
        // BigDecimal keeps scientific notation out of the amount text: 1.0E-7 becomes "0.00000010"
        // and 12.5 stays "12.5".
        final String amountText = BigDecimal.valueOf(amount).toPlainString();
        // A null or empty message is replaced by the localized default, and that same text goes to
        // the server and to the payment screen.
        final String text = message == null || message.isEmpty() ? LocaleStrings.translate(activity, "red_packet_default_message") : message;
        new Thread(() -> {
            DataFromServer result = HttpApi.createRedPacket(
                    me.getUser_uid(), activity.forId, type, count, amountText, currency, text, targetUid);
            activity.runOnUiThread(() -> {
                RedPacketSendSheet sheet = findSheet();
                // Creation counts as successful only when the call returned, reported success,
                // carried a return value, and that value parses to JSON whose code is 0.
                JSONObject json = result != null && result.isSuccess() && result.getReturnValue() != null
                        ? JSON.parseObject(String.valueOf(result.getReturnValue())) : null;
                if (json == null || json.getIntValue("code") != 0) {
                    String reason = json != null ? json.getString("message") : null;
                    // On failure the server's message is shown if present, else a localized error,
                    // and the send button is reset so the still-open sheet can retry.
                    ImageUtils.showToast(activity, reason != null ? reason : LocaleStrings.translate(activity, "red_packet_create_failed"),
                            0, WidgetUtils.ToastType.WARN);
                    if (sheet != null) {
                        sheet.resetSendButton();
                    }
                    return;
                }
                if (sheet != null) {
                    // On success the sheet is closed before the payment screen opens with the
                    // server's packet_id and trade_no.
                    sheet.dismiss();
                }
                activity.startActivityForResult(RedPacketPaymentActivity.createIntent(activity,
                        json.getString("packet_id"), json.getString("trade_no"), amountText, currency, targetUid, text, null), 1020);
            });
        }).start();
    }
}
