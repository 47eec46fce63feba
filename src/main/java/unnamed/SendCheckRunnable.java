package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * One pass over the unacknowledged QoS packets: each one older than RESEND_AFTER ms is resent, or
 * dropped as lost once it was resent MAX_RETRY times. Runs again CHECK_INTERVAL ms later.
 */
public final class SendCheckRunnable implements Runnable {
    public static final long CHECK_INTERVAL = 5000L;
    public static final long RESEND_AFTER = 3000L;
    public static final int MAX_RETRY = 2;

    public final TimeoutHandler owner;

    public SendCheckRunnable(TimeoutHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Protocal>> it = owner.sentMessages.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Protocal> entry = it.next();
            Protocal p = entry.getValue();
            Long sentAt = owner.sendTimes.get(entry.getKey());
            if (sentAt != null && now - sentAt < RESEND_AFTER) {
                continue;
            }
            if (p.getRetryCount() >= MAX_RETRY) {
                Log.w("dy4", "【IMCORE-TCP】【QoS】指纹为" + p.getFp() + "的消息包重传" + p.getRetryCount() + "次后仍未收到应答，判定为丢失.");
                it.remove();
                owner.sendTimes.remove(entry.getKey());
                continue;
            }
            owner.sendTimes.put(entry.getKey(), now);
            AppExecutors.post(new SwitchRunnable(29, new QosRetryCallback(p), new Object[0]));
        }
        ((Handler) owner.handler).postDelayed(this, CHECK_INTERVAL);
    }
}
