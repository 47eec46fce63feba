package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Kind 0, on the main thread: the server's answer to paying a red packet. Code 0 shows the
 * payment as done; anything else (a failed call, another code) shows it failed with the server's
 * message.
 */
public final class PaymentResponseTask implements Runnable {
    public final int kind;
    public final RedPacketPaymentActivity activity;
    public final DataFromServer response;

    public PaymentResponseTask(int kind, RedPacketPaymentActivity activity, DataFromServer response) {
        this.kind = kind;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        if (response == null || !response.isSuccess() || response.getReturnValue() == null) {
            activity.showFailure(response == null || response.getReturnValue() == null ? "" : String.valueOf(response.getReturnValue()));
            return;
        }
        JSONObject json = JSON.parseObject(String.valueOf(response.getReturnValue()));
        if (json.getIntValue("code") == 0) {
            activity.showSuccess();
        } else {
            String message = json.getString("message");
            activity.showFailure(message != null ? message : "");
        }
    }
}
