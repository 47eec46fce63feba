// Copy of library internals (a certificate store index, its no-arg constructor loading a bundled trust store) split out of MsgTypeRegistry; left out of the build: only the library copy StrictSslSocketFactory builds it, and its TrustStoreData is not in the tree.
package unnamed;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;
import com.selvanor.chat.im.dto.MsgType;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

public final class MsgTypeRegistryLibraryKinds {
    public HashMap indexByType;
    public static MsgTypeRegistry certificateIndex;
    public static MsgTypeRegistry typeRegistry;
    public static MsgTypeRegistry emptyRegistry;

    // Loads the bundled trust store and indexes its certificates by subject.
    public MsgTypeRegistryLibraryKinds() {
        KeyStore keyStore;
        byte[] storeBytes;
        try {
            try {
                // BKS is preferred. If that store type is unavailable, the JKS data is loaded
                // instead.
                keyStore = KeyStore.getInstance("BKS");
                storeBytes = Base64.decode(TrustStoreData.BKS_STORE, 0);
            } catch (KeyStoreException e) {
                keyStore = KeyStore.getInstance("JKS");
                storeBytes = Base64.decode(TrustStoreData.JKS_STORE, 0);
            }
            InputStream stream = new ByteArrayInputStream(storeBytes);
            try {
                keyStore.load(stream, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            HashMap certificates = new HashMap();
            Enumeration aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                X509Certificate certificate = (X509Certificate) keyStore.getCertificate((String) aliases.nextElement());
                // Aliases with no certificate are skipped. When two certificates share a subject,
                // the later one wins.
                if (certificate != null) {
                    certificates.put(certificate.getSubjectX500Principal(), certificate);
                }
            }
            indexByType = certificates;
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | Resources.NotFoundException | IOException e) {
            // Any load failure is fatal and is raised as AssertionError.
            throw new AssertionError(e);
        }
    }

}
