package unnamed;

import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.crypto.tink.integration.android.AndroidKeystoreKmsClient;

/**
 * A static class to manage {@link KeystoreKmsClient}s.
 */
public abstract class KmsClientRegistry {

    /**
     * Copy-on-write lets clients be added while lookups iterate.
     */
    public static final CopyOnWriteArrayList<AndroidKeystoreKmsClient> kmsClients =
            new CopyOnWriteArrayList<>();

    /**
     * Finds a {@link AndroidKeystoreKmsClient} which supports keys located at {@code keyUri}.
     */
    public static AndroidKeystoreKmsClient findKmsClient(String keyUri)
            throws GeneralSecurityException {
        for (AndroidKeystoreKmsClient kmsClient : kmsClients) {
            // Each client decides whether it supports the URI. If the registry is
            // empty, a GeneralSecurityException is thrown.
            if (kmsClient.doesSupport(keyUri)) {
                return kmsClient;
            }
        }
        throw new GeneralSecurityException(
                DebugLogger.buildMessage("No KMS client does support: ", keyUri));
    }

}
