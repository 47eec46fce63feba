package unnamed;

import android.app.Activity;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.math.BigDecimal;

/**
 * Buttons of a screen (the target). Kind 0 closes the screen. Kind 1 is the group red packet
 * screen's send button: the amount must be above 0, the count at least 1 and, for an exclusive
 * packet, a member chosen (otherwise a toast says what is missing); then the button is disabled
 * and the packet is created on the server off the main thread, the answer going to
 * SwitchRunnable kind 9 on the main thread (which opens the payment screen). Kind 2 is the same
 * for a red packet to one friend (RedPacketSendActivity): once created, its payment screen opens
 * (request 1001); a refusal or failure is shown in a toast and the button is enabled again.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((Activity) target).finish();
                return;
            case 2: {
                RedPacketSendActivity activity = (RedPacketSendActivity) target;
                BigDecimal amount;
                try {
                    amount = new BigDecimal(activity.amountDisplay.getText().toString());
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                UserEntity me = MyApplication.sInstance.imManager.currentUser;
                String problem = amount.compareTo(BigDecimal.ZERO) <= 0 ? "red_packet_input_amount"
                        : me == null ? "red_packet_user_not_logged_in" : null;
                if (problem != null) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, problem), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                String message = activity.messageEdit.getText().toString().trim();
                activity.amountText = amount.toPlainString();
                activity.messageText = message.isEmpty() ? LocaleStrings.translate(activity, "red_packet_default_message") : message;
                activity.sendButton.setEnabled(false);
                String senderUid = me.getUser_uid();
                new Thread(() -> {
                    DataFromServer result = HttpApi.createRedPacket(senderUid, null, 1, 1, activity.amountText, "USDT",
                            activity.messageText, activity.toId);
                    activity.runOnUiThread(() -> {
                        activity.sendButton.setEnabled(true);
                        JSONObject json = result != null && result.isSuccess() && result.getReturnValue() != null
                                ? JSON.parseObject(String.valueOf(result.getReturnValue())) : null;
                        if (json == null || json.getIntValue("code") != 0) {
                            String reason = json != null ? json.getString("message") : null;
                            ImageUtils.showToast(activity, reason != null ? reason : LocaleStrings.translate(activity, "red_packet_create_failed"),
                                    0, WidgetUtils.ToastType.WARN);
                            return;
                        }
                        activity.paymentId = json.getString("packet_id");
                        activity.startActivityForResult(RedPacketPaymentActivity.createIntent(activity, activity.paymentId,
                                json.getString("trade_no"), activity.amountText, "USDT", activity.toId, activity.messageText, null), 1001);
                    });
                }).start();
                return;
            }
            default: {
                GroupRedPacketSendActivity activity = (GroupRedPacketSendActivity) target;
                BigDecimal amount;
                try {
                    amount = new BigDecimal(activity.amountDisplay.getText().toString());
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                int count = activity.redPacketType == 3 ? 1 : activity.getRedPacketCount();
                String problem = null;
                if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                    problem = "red_packet_input_amount";
                } else if (count < 1) {
                    problem = "red_packet_invalid_count";
                } else if (activity.redPacketType == 3 && activity.exclusiveTargetId == null) {
                    problem = "red_packet_select_exclusive_member";
                }
                UserEntity me = MyApplication.sInstance.imManager.currentUser;
                if (problem == null && me == null) {
                    problem = "red_packet_user_not_logged_in";
                }
                if (problem != null) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, problem), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                String message = activity.messageInput.getText().toString().trim();
                // SwitchRunnable 9 hands these to the payment screen as its amount, currency, message and
                // payment token (none here).
                activity.totalAmount = amount.toPlainString();
                activity.packetCount = "USDT";
                activity.greeting = message.isEmpty() ? LocaleStrings.translate(activity, "red_packet_default_message") : message;
                activity.packetType = null;
                activity.sendButton.setEnabled(false);
                activity.sendButton.setText(LocaleStrings.translate(activity, "red_packet_sending"));
                String senderUid = me.getUser_uid();
                new Thread(() -> {
                    DataFromServer result = HttpApi.createRedPacket(senderUid, activity.groupId, activity.redPacketType, count,
                            activity.totalAmount, "USDT", activity.greeting, activity.redPacketType == 3 ? activity.exclusiveTargetId : null);
                    activity.runOnUiThread(new SwitchRunnable(9, activity, result));
                }).start();
            }
        }
    }
}
