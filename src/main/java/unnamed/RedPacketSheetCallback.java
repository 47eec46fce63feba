package unnamed;

/**
 * What a red packet's detail sheet (RedPacketDetailSheet.callback) tells the chat that opened it.
 */
public interface RedPacketSheetCallback {
    /** The loaded records show that the current user has claimed the packet packetId. */
    void onClaimed(String packetId);
}
