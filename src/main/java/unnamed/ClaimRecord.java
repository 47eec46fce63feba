package unnamed;

import java.math.BigDecimal;

/**
 * One row of a red packet's records: type 0 a claim (uid got amount at claimTime; isBest marks
 * the largest claim of a lucky packet), type 1 the refund of what was left to the sender (uid),
 * with the refund's status.
 */
public class ClaimRecord {
    public int type;
    public String uid;
    public BigDecimal amount;
    public long claimTime;
    public int status;
    public boolean isBest;
}
