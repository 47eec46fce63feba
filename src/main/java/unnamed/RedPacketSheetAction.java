package unnamed;

import org.json.JSONObject;

/**
 * What the red packet send sheet does on the main thread once its payment poller
 * (RedPacketPaymentPoller) sees the packet paid (kind 2): the sheet's listener, when it hears sent
 * packets (RedPacketSendListener), gets the packet's JSON, and the sheet closes.
 */
public final class RedPacketSheetAction implements Runnable {
    public final int kind;
    public final RedPacketSendSheet sheet;
    public final JSONObject packet;

    public RedPacketSheetAction(int kind, RedPacketSendSheet sheet, JSONObject packet) {
        this.kind = kind;
        this.sheet = sheet;
        this.packet = packet;
    }

    @Override
    public void run() {
        if (sheet.sheetListener instanceof RedPacketSendListener) {
            ((RedPacketSendListener) sheet.sheetListener).onRedPacketSent(packet.toString());
        }
        if (sheet.isAdded()) {
            sheet.dismiss();
        }
    }
}
