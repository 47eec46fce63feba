package unnamed;

/**
 * Told when a red packet's status changes (packetId, its new status).
 */
public interface PacketStatusListener {
    void onPacketStatus(int newStatus, String packetId);
}
