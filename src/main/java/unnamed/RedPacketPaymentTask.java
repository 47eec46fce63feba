/*
 * Runnable tied to a RedPacketPaymentActivity, whose fields supply the packet id, token and
 * payment details. Mode 0 calls HttpApi.payRedPacket on the calling thread and then hands the
 * outcome to the UI thread as a PaymentResponseTask. Other modes pack the details into an Intent,
 * set it as the activity's result and close the activity.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

// Mode 0 sends the payment request; any other mode hands the payment details back to the caller.
public final class RedPacketPaymentTask implements Runnable {
    public final int mode;
    public final RedPacketPaymentActivity activity;

    public RedPacketPaymentTask(RedPacketPaymentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        RedPacketPaymentActivity activity = this.activity;
        switch (mode) {
            case 0:
                int state = RedPacketPaymentActivity.DEFAULT_MODE;

                try {
                    DataFromServer serverResponse = HttpApi.payRedPacket(activity.packetId, activity.drixpayToken);
                    // The screen may only be updated on the UI thread, so the server response is
                    // posted through runOnUiThread.
                    activity.runOnUiThread(new PaymentResponseTask(0, activity, serverResponse));
                } catch (Exception e) {
                    // The concatenation turns a null exception message into the text "null".
                    Log.e("RedPacketPaymentActivity", "" + e.getMessage());
                    // No answer: the screen shows the payment as failed.
                    activity.runOnUiThread(new PaymentResponseTask(0, activity, null));
                }

                // Returning here stops the payment branch from falling into the result-returning
                // branch.
                return;
            default:
                int currentState = RedPacketPaymentActivity.DEFAULT_MODE;
                Intent intent = new Intent();
                intent.putExtra("packet_id", activity.packetId);
                intent.putExtra("amount", activity.amount);
                intent.putExtra("currency", activity.currency);
                intent.putExtra("message", activity.message);
                intent.putExtra("receiver_uid", activity.receiverUid);
                // Result code 100 with these extras goes to the activity that launched this one,
                // and it is delivered when finish() closes the screen.
                activity.setResult(100, intent);
                activity.finish();
        }
    }
}
