/*
 * Holds a UUID, a byte array and an array of PsshEntry values exactly as given; the arrays are
 * stored without copying.
 */
package unnamed;

import java.util.UUID;

public final class PsshInfo {
    public final PsshEntry[] entries;
    public final byte[] data;
    public final UUID uuid;

    public PsshInfo(UUID uuid, byte[] data, PsshEntry[] entries) {
        this.uuid = uuid;
        this.data = data;
        this.entries = entries;
    }
}
