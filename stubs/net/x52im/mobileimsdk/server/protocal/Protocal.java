// Stands in for the IM SDK's packet class (net.x52im.mobileimsdk.server.protocal.Protocal), which no
// registry serves. Written from the app's callers: one packet of the IM link, sent as a JSON body.
package net.x52im.mobileimsdk.server.protocal;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Protocal {
    // What the packet is for (login, data, ack, keep-alive, ...), see ProtocalFactory
    public int type;
    // The app-level kind of a data packet (text message, friend request, call signal, ...)
    public int typeu;
    public String dataContent;
    public String from;
    public String to;
    public String fp;
    public boolean QoS;
    public boolean bridge;
    // Server-side time of the packet, set by the server when it relays or stores it
    public long sm;
    // How often the sender has resent it; kept out of the JSON body
    public transient int retryCount;

    public Protocal() {
    }

    public Protocal(int type, String dataContent, String from, String to, boolean qos, String fp, int typeu) {
        this.type = type;
        this.dataContent = dataContent;
        this.from = from;
        this.to = to;
        this.QoS = qos;
        // A QoS packet needs a fingerprint for its acknowledgement
        this.fp = qos && fp == null ? genFingerPrint() : fp;
        this.typeu = typeu;
    }

    public static String genFingerPrint() {
        return UUID.randomUUID().toString();
    }

    public int getType() {
        return type;
    }

    public int getTypeu() {
        return typeu;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFp() {
        return fp;
    }

    public boolean isQoS() {
        return QoS;
    }

    public boolean isBridge() {
        return bridge;
    }

    public void setBridge(boolean bridge) {
        this.bridge = bridge;
    }

    public long getSm() {
        return sm;
    }

    public void setSm(long sm) {
        this.sm = sm;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }

    public String toGsonString() {
        return new Gson().toJson(this);
    }

    public byte[] toBytes() {
        return toGsonString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return toGsonString();
    }
}
