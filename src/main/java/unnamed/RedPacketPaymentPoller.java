/*
 * Timer task that polls the server to learn whether a red packet sent from a RedPacketSendSheet
 * has been paid. Each run bumps the sheet's timerTicks; past 60, it cancels the sheet's hideTimer
 * and posts a DispatchRunnable to its mainHandler. Otherwise it queries the status of lastOrderId
 * with the cached payment token. On status 1, it cancels the timer, builds a JSON description of
 * the packet and posts that to mainHandler in a RedPacketSheetAction.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class RedPacketPaymentPoller extends TimerTask {
    public final RedPacketSendSheet owner;
    public final double amount;
    public final int count;
    public final String message;

    public RedPacketPaymentPoller(RedPacketSendSheet owner, double amount, int count, String message) {
        super();
        this.owner = owner;
        this.amount = amount;
        this.count = count;
        this.message = message;
    }

    @Override
    public final void run() {
        RedPacketSendSheet redPacketSendSheet = this.owner;
        int attempts = redPacketSendSheet.timerTicks + 1;
        redPacketSendSheet.timerTicks = attempts;
        // The run that pushes the counter past 60 stops polling; if the counter starts at 0, runs
        // 1 to 60 query and run 61 gives up.
        if (attempts > 60) {
            if (redPacketSendSheet.hideTimer != null) {
                redPacketSendSheet.hideTimer.cancel();
                redPacketSendSheet.hideTimer = null;
            }
            redPacketSendSheet.mainHandler.post(new DispatchRunnable(this, 9));
            return;
        }
        double amount = this.amount;
        int count = this.count;
        String message = this.message;
        try {
            String cachedValue = CacheCleaner.getPaymentToken(redPacketSendSheet.getContext());
            RedPacketSendSheet redPacketSendSheet2 = this.owner;
            DataFromServer response = HttpApi.queryRedPacketStatus(redPacketSendSheet2.lastOrderId, cachedValue);
            if (response.isSuccess()) {
                Object returnValue = response.getReturnValue();
                // A missing status defaults to 0 and counts as unpaid, so nothing is posted; a
                // malformed body throws into the catch below.
                if (returnValue != null && new JSONObject(returnValue.toString()).optInt("status", 0) == 1) {
                    if (redPacketSendSheet2.hideTimer != null) {
                        redPacketSendSheet2.hideTimer.cancel();
                        redPacketSendSheet2.hideTimer = null;
                    }
                    // Locale.US keeps a period as the decimal separator, so 1.5 becomes
                    // "1.50000000".
                    String format = String.format(Locale.US, "%.8f", Double.valueOf(amount));
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("packet_id", redPacketSendSheet2.lastOrderId);
                    jSONObject.put("trade_no", redPacketSendSheet2.lastTradeNo);
                    jSONObject.put("amount", format);
                    jSONObject.put("currency", redPacketSendSheet2.currency);
                    jSONObject.put("message", message);
                    jSONObject.put("count", count);
                    jSONObject.put("type", redPacketSendSheet2.redPacketType);
                    jSONObject.put("sender_uid", LoginInfoStore.getCurrentUserId());
                    jSONObject.put("status", 1);
                    // Chat type 1 targets a group: toId becomes group_id and only type 3 adds a
                    // receiver, while any other chat type uses toId as receiver_uid.
                    if (redPacketSendSheet2.chatType == 1) {
                        jSONObject.put("group_id", redPacketSendSheet2.toId);
                        if (redPacketSendSheet2.redPacketType == 3) {
                            jSONObject.put("receiver_uid", redPacketSendSheet2.exclusiveMemberId);
                        }
                    } else {
                        jSONObject.put("receiver_uid", redPacketSendSheet2.toId);
                    }
                    redPacketSendSheet2.mainHandler.post(new RedPacketSheetAction(2, redPacketSendSheet2, jSONObject));
                }
            }
        } catch (Exception e) {
            // Catching everything keeps exceptions out of the timer thread, which an uncaught
            // TimerTask exception would end.
            Log.e("RedPacketSendSheet", "\u68c0\u67e5\u652f\u4ed8\u72b6\u6001\u5931\u8d25", e);
        }
    }
}
