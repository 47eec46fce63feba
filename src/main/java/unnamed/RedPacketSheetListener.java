/*
 * Serves the send sheet's callbacks for a one-to-one chat, where only the private packet path does
 * work; the exclusive-recipient and group callbacks do nothing. onSendPrivateRedPacket formats the
 * amount and message, then creates the packet on a plain thread. Back on the UI thread it either
 * shows the failure and re-enables the sheet's send button, or closes the sheet and starts the
 * payment screen for the created packet.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.math.BigDecimal;

/**
 * The red packet send sheet's listener in a friend chat: creates the packet on the server and
 * opens its payment screen (RedPacketPaymentActivity, request 1001, as RedPacketSendActivity does).
 * A private chat has no exclusive recipients or group packets.
 */
public final class RedPacketSheetListener implements SendSheetListener {
    public final FriendChattingActivity activity;

    public RedPacketSheetListener(FriendChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectExclusiveRecipient() {
    }

    @Override
    public void onSendPrivateRedPacket(double amount, String toId, String message, String currency) {
        UserEntity me = MyApplication.sInstance.imManager.currentUser;
        // BigDecimal.valueOf uses the double's shortest decimal text, so 12.5 becomes "12.5" and
        // 0.00001 stays "0.00001" with no exponent. The same text goes to the server and to the
        // payment screen.
        String amountText = BigDecimal.valueOf(amount).toPlainString();
        // A null or empty note falls back to the localized default text.
        String text = message == null || message.isEmpty() ? LocaleStrings.translate(activity, "red_packet_default_message") : message;
        new Thread(() -> {
            // The server call runs on the worker thread. Its result, possibly null, is only read
            // inside the UI-thread block below.
            DataFromServer result = HttpApi.createRedPacket(me.getUser_uid(), null, 1, 1, amountText, currency, text, toId);
            activity.runOnUiThread(() -> {
                // The sheet is looked up by tag when the answer arrives rather than held from
                // before. A sheet that was closed in the meantime is simply skipped.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("RedPacketSendBottomSheet");
                RedPacketSendSheet sheet = fragment instanceof RedPacketSendSheet ? (RedPacketSendSheet) fragment : null;
                JSONObject json = result != null && result.isSuccess() && result.getReturnValue() != null
                        ? JSON.parseObject(String.valueOf(result.getReturnValue())) : null;
                if (json == null || json.getIntValue("code") != 0) {
                    // The server's own message is preferred; without one, a localized generic
                    // failure text is shown.
                    String reason = json != null ? json.getString("message") : null;
                    ImageUtils.showToast(activity, reason != null ? reason : LocaleStrings.translate(activity, "red_packet_create_failed"),
                            0, WidgetUtils.ToastType.WARN);
                    if (sheet != null) {
                        sheet.resetSendButton();
                    }
                    return;
                }
                if (sheet != null) {
                    sheet.dismiss();
                }
                // The server's packet_id and trade_no go to the payment screen, whose result
                // returns to the activity under request code 1001.
                activity.startActivityForResult(RedPacketPaymentActivity.createIntent(activity, json.getString("packet_id"),
                        json.getString("trade_no"), amountText, currency, toId, text, null), 1001);
            });
        }).start();
    }

    @Override
    public void onSendGroupRedPacket(double amount, int count, int type, String message, String currency, String targetUid) {
    }
}
