/*
 * Pairs a KeyManager with SecretBytes; the constructor stores secretBytes in primary and handle in
 * secondary.
 */
package unnamed;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.util.SecretBytes;

public final class ResultPair {
    public final KeyManager secondary;
    public final SecretBytes primary;

    public ResultPair(SecretBytes secretBytes, KeyManager handle) {
        this.secondary = handle;
        this.primary = secretBytes;
    }
}
