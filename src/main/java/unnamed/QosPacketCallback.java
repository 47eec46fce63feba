package unnamed;

import android.util.Log;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * QoS包应答的回调。
 */
public final class QosPacketCallback extends ProtocalResultCallback {
    public final Protocal sentPacket;

    public QosPacketCallback(Protocal packet, Protocal sentPacket) {
        super(packet);
        this.sentPacket = sentPacket;
    }

    @Override
    public final void onResult(Integer qosSize) {
        // Only logs, and only when ImLinkState.debug is set; it has no other effect.
        if (ImLinkState.debug)
            Log.d("uk3", "【IMCORE-TCP】【QoS】向" + sentPacket.getFrom() + "发送" + sentPacket.getFp() + "包的应答包成功,from=" + sentPacket.getTo() + "！");
    }
}
