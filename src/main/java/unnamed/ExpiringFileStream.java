/*
 * Opens a file for reading and notes when it expires, 30 000 ms after opening.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class ExpiringFileStream {
    public final FileInputStream stream;
    /**
     * Epoch milliseconds; it is not final, so it can be reassigned after construction.
     */
    public long expiresAt;

    public ExpiringFileStream(String str) throws FileNotFoundException {
        this.stream = new FileInputStream(str);
        this.expiresAt = System.currentTimeMillis() + 30000;
    }
}
