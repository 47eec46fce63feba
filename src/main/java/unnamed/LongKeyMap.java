/*
 * Open-addressing hash map from long keys to long values, held in one long array as pairs with the
 * key at an even index and its value just after. Key 0 marks an empty slot, so a zero key's value
 * lives in zeroKeyValue. put probes up to probeLimit pairs. If none is free or matching, it
 * doubles the array, reinserts every entry and tries again. table must be a long[] whose mask and
 * probeLimit match its length.
 */
package unnamed;

public final class LongKeyMap {
    /**
     * Keeps the lowest bit clear, so every slot index is even and points at a key with its value
     * at index + 1.
     */
    public int mask;
    public long zeroKeyValue;
    public Object table;
    public int probeLimit;

    public int slotIndex(long key) {
        // Two xor-shift and multiply rounds spread the key's bits, so the mask picks a slot from
        // the whole key.
        long mixed_1 = (key ^ (key >>> 33)) * -49064778989728563L;
        long mixed_2 = (mixed_1 ^ (mixed_1 >>> 33)) * -4265267296055464877L;
        return ((int) (mixed_2 ^ (mixed_2 >>> 33))) & mask;
    }

    public void put(long key, long value) {
        // Key 0 marks an empty slot, so its value is kept apart from the table.
        if (key == 0L) {
            zeroKeyValue = value;
            return;
        }
        while (true) {
            var startSlot = slotIndex(key);
            // Linear Probing
            var isKeyFound = false;
            var i = 0;
            while (i < probeLimit) {
                var checkSlot = startSlot;
                var currentKey = ((long[]) table)[checkSlot];
                // A pair already holding this key is overwritten; an empty pair (key 0) is
                // claimed.
                if ((currentKey == key) || currentKey == 0L) {
                    var oldValue = 0L;
                    if (currentKey != 0L) oldValue = ((long[]) table)[checkSlot + 1];
                    ((long[]) table)[checkSlot] = key;
                    ((long[]) table)[checkSlot + 1] = value;
                    isKeyFound = true;
                    break;
                } else {
                    i++;
                    // Steps one pair forward and wraps through the mask.
                    startSlot = (startSlot + 2) & mask;
                }
            }
            if (isKeyFound) {
                // After storing, the rest of the probe window is scanned for another slot with the
                // same key, and that key is zeroed so the key appears only once.
                var k = i;
                while (k < probeLimit) {
                    var checkIndex = (startSlot + 2) & mask;
                    if (((long[]) table)[checkIndex] == key) {
                        ((long[]) table)[checkIndex] = 0L;
                        var oldVal = ((long[]) table)[checkIndex + 1];
                        return;
                    }
                    k++;
                    startSlot = checkIndex;
                }
                return;
            } else {
                // 扩容机制
                var oldTable = (long[]) table;
                // Example: a 16-element array grows to 32, which gives mask 30 and probeLimit
                // (int) ln 32 = 3.
                var newArray = new long[oldTable.length * 2];
                table = newArray;
                mask = (newArray.length - 1) & -2;
                probeLimit = ((int) Math.log(newArray.length));
                var k = 0;
                while (k < oldTable.length) {
                    var oldKey = oldTable[k];
                    // Reinsertion goes through put, which may grow the table again; the outer loop
                    // then retries the pending key.
                    if (oldKey != 0L) put(oldKey, oldTable[k + 1]);
                    k += 2;
                }
            }
        }
    }

    public void remove(long key) {
        if (key == 0L) {
            // Removing key 0 sets its stored value to -1.
            zeroKeyValue = -1L;
            return;
        }
        var startSlot = slotIndex(key);
        var i = 0;
        while (i < probeLimit) {
            if (((long[]) table)[startSlot] == key) {
                ((long[]) table)[startSlot] = 0L;
                return;
            }
            i++;
            startSlot = (startSlot + 2) & mask;
        }
    }
}
