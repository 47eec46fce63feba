package unnamed;

import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A static class to manage {@link KeystoreKmsClient}s.
 */
public abstract class KmsClientRegistry {

    /**
     * Copy-on-write lets clients be added while lookups iterate.
     */
    public static final CopyOnWriteArrayList<KeystoreKmsClient> kmsClients =
            new CopyOnWriteArrayList<>();

    /**
     * Finds a {@link KeystoreKmsClient} which supports keys located at {@code keyUri}.
     */
    public static KeystoreKmsClient findKmsClient(String keyUri)
            throws GeneralSecurityException {
        for (KeystoreKmsClient kmsClient : kmsClients) {
            // Locale.US keeps lowercasing independent of the device locale. If the registry is
            // empty, a GeneralSecurityException is thrown.
            if (keyUri.toLowerCase(Locale.US).startsWith("android-keystore://")) {
                return kmsClient;
            }
        }
        throw new GeneralSecurityException(
                DebugLogger.buildMessage("No KMS client does support: ", keyUri));
    }

}
