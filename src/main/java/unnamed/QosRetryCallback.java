/*
 * Runs after a Protocal message has been resent. It increments the message's retry count. A result
 * of 0 is logged as a successful resend, only when ImLinkState.debug is set. Any other result is
 * always logged as a warning.
 */
package unnamed;

import android.util.Log;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public final class QosRetryCallback extends ProtocalResultCallback {
    public QosRetryCallback(Protocal p) {
        super(p);
    }
    @Override
    public void onResult(Integer i) {
        Protocal p = this.protocal;
        // The count grows whether or not the resend succeeded.
        p.increaseRetryCount();
        // A null Integer throws NullPointerException here on unboxing.
        if(i == 0) {
            if(ImLinkState.debug)
                Log.d("dy4", "【IMCORE-TCP】【QoS】指纹为"  + p.getFp() +
                        "的消息包已成功进行重传，此次之后重传次数已达" + p.getRetryCount() + "(最多2次).");
        } else {
            Log.w("dy4", "【IMCORE-TCP】【QoS】指纹为" + p.getFp() +
                    "的消息包重传失败，它的重传次数之前已累计为" + p.getRetryCount() + "(最多2次).");
        }
    }
}
