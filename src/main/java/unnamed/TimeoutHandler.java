/*
 * Tracks QoS packets by fingerprint in two maps: sentMessages holds each packet and sendTimes
 * holds the time it was put. put fills both maps, ackReceived clears both, and exist tests
 * membership. start and stop schedule or cancel the check runnable on the main looper, and
 * getInstance lazily builds the shared object.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Keeps the QoS packets sent and not yet acknowledged. checkRunnable resends those unacknowledged
 * for 3 seconds, twice at most, and drops them after that.
 */
public final class TimeoutHandler {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a
     * half-built object.
     */
    public static volatile TimeoutHandler instance;

    /**
     * Both fields are typed Object and are cast back to Handler and SendCheckRunnable wherever
     * they are used.
     */
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object checkRunnable = new SendCheckRunnable(this);
    public final ConcurrentHashMap<String, Protocal> sentMessages = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Long> sendTimes = new ConcurrentHashMap<>();

    public static TimeoutHandler getInstance() {
        if (instance == null) {
            synchronized (TimeoutHandler.class) {
                if (instance == null) {
                    instance = new TimeoutHandler();
                }
            }
        }
        return instance;
    }

    public static void start() {
        TimeoutHandler self = getInstance();
        ((Handler) self.handler).removeCallbacks((SendCheckRunnable) self.checkRunnable);
        ((Handler) self.handler).postDelayed((SendCheckRunnable) self.checkRunnable, SendCheckRunnable.CHECK_INTERVAL);
    }

    public final void stop() {
        ((Handler) handler).removeCallbacks((SendCheckRunnable) checkRunnable);
    }

    public final boolean exist(String fp) {
        // The null test matters because ConcurrentHashMap.containsKey throws on a null key.
        return fp != null && sentMessages.containsKey(fp);
    }

    public final void put(Protocal p) {
        // Packets with no fingerprint, or without QoS, are never tracked; putting the same
        // fingerprint again replaces the packet and restarts its time.
        if (p == null || p.getFp() == null || !p.isQoS()) {
            return;
        }
        sentMessages.put(p.getFp(), p);
        sendTimes.put(p.getFp(), System.currentTimeMillis());
    }

    /**
     * The packet with this fingerprint has arrived: it is no longer resent.
     */
    public final void ackReceived(String fp) {
        if (fp == null) {
            return;
        }
        // The debug log fires only when a tracked packet was actually removed; sendTimes is
        // cleared either way.
        if (sentMessages.remove(fp) != null && ImLinkState.debug) {
            Log.d("dy4", "【IMCORE-TCP】【QoS】指纹为" + fp + "的消息已收到应答，从发送队列中移除.");
        }
        sendTimes.remove(fp);
    }
}
