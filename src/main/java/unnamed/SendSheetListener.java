package unnamed;

/**
 * What the red packet send sheet (RedPacketSendSheet.sheetListener) asks of the chat it was opened
 * from: pick the recipient of an exclusive packet, or send a packet. A send leaves the sheet's
 * button disabled until the listener's result handling calls resetSendButton or closes the sheet.
 */
public interface SendSheetListener {
    void onSelectExclusiveRecipient();

    /** A private chat's packet of amount (currency) with message, to toId. */
    void onSendPrivateRedPacket(double amount, String toId, String message, String currency);

    /**
     * A group's packet: amount (the total of a lucky packet, each packet's amount of a normal one),
     * count packets, type (RedPacketSendSheet.PACKET_TYPE_*), and for an exclusive packet the
     * recipient targetUid (else null).
     */
    void onSendGroupRedPacket(double amount, int count, int type, String message, String currency, String targetUid);
}
