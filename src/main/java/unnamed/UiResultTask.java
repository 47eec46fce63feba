package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.framework.dto.DataFromServer;

/**
 * The answer of a red packet claim made from a friend chat (DappOpener 3), shown on the main
 * thread: on success the packet's message turns "claimed by me" and the amount is told; otherwise
 * the server's reason, or the general failure text.
 */
public final class UiResultTask implements Runnable {
    public final FriendChattingActivity activity;
    public final DataFromServer result;
    public final Message message;
    public final String packetId;
    public final int kind;

    public UiResultTask(FriendChattingActivity activity, DataFromServer result, Message message, String packetId, int kind) {
        this.activity = activity;
        this.result = result;
        this.message = message;
        this.packetId = packetId;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONObject answer = result != null && result.isSuccess() && result.getReturnValue() != null
                ? JSON.parseObject(result.getReturnValue().toString()) : null;
        if (answer != null && answer.getIntValue("code") == 0 && answer.getBigDecimal("amount") != null) {
            activity.markRedPacketOpened(message);
            String currency = answer.getString("currency");
            ImageUtils.showToast(activity, answer.getBigDecimal("amount").toPlainString() + " " + (currency != null ? currency : "USDT"), 0, WidgetUtils.ToastType.OK);
        } else if (answer != null && answer.getString("message") != null) {
            ImageUtils.showToast(activity, answer.getString("message"), 0, WidgetUtils.ToastType.WARN);
        } else {
            ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_claim_failed"), 0, WidgetUtils.ToastType.WARN);
        }
    }
}
