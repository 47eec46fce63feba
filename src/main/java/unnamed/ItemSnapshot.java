/*
 * Keeps a copy of an item list with a sequence number, but equals and hashCode look only at the
 * list, so snapshots with equal items and different sequence numbers compare equal and hash alike.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemSnapshot {
    public final ArrayList items;
    public final int sequenceNumber;

    public ItemSnapshot(int sequenceNumber, ArrayList items) {
        // 将传入的列表复制到新列表，避免外部修改影响此快照
        this.items = new ArrayList<>(items);
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ItemSnapshot) {
            ItemSnapshot that = (ItemSnapshot) other;
            if (this.items.equals(that.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.FALSE.hashCode() is a fixed value, so the XOR keeps equal lists at equal hashes.
        return this.items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
