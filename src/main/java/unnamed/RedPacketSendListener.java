package unnamed;

/**
 * Hears that a red packet was paid and sent; the argument is the packet's JSON.
 */
public interface RedPacketSendListener {
    void onRedPacketSent(String packetJson);
}
