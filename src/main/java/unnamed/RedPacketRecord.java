package unnamed;

import java.math.BigDecimal;

/**
 * One claim of a red packet as the detail sheet lists it: who (uid, the name and avatar file shown
 * for them), how much, when, and whether it was the best luck of a lucky packet.
 */
public class RedPacketRecord {
    public String uid;
    public String senderName;
    public String avatarUrl;
    public long timeMillis;
    public BigDecimal amount = BigDecimal.ZERO;
    public boolean bestLuck;
}
