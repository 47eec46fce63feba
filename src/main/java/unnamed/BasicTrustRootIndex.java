/*
 * Looks up the CA certificate that signed a given certificate, among a fixed set passed at
 * construction. The constructor groups the CA certificates by subject principal in insertion
 * order. transform takes a certificate's issuer principal and fetches the CA certificates with
 * that subject. It returns the first one whose public key verifies the certificate's signature, or
 * null. Equality and hash code depend only on that subject map.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements CertificateTransformer {
    /**
     * Maps each subject X500Principal to a LinkedHashSet of the CA certificates with that subject;
     * keys and sets keep constructor argument order, so transform tries candidates in that order.
     */
    public final LinkedHashMap subjectToCertificates;

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        MaterialUtils.checkNotNullParameter(caCerts, "caCerts");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int index = 0;
        int length = caCerts.length;
        while (index < length) {
            X509Certificate caCert = caCerts[index];
            index++;
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            MaterialUtils.checkNotNullWithSuffix(subjectX500Principal, "caCert.subjectX500Principal");
            Object obj = linkedHashMap.get(subjectX500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(caCert);
        }
        this.subjectToCertificates = linkedHashMap;
    }

    @Override // unnamed.CertificateTransformer
    public final X509Certificate transform(X509Certificate x509Certificate) {
        X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
        Set set = (Set) this.subjectToCertificates.get(issuerX500Principal);
        Object obj = null;
        if (set == null) {
            // No CA has a subject equal to the issuer, so there is nothing to verify against.
            return null;
        }
        for (Object candidate : set) {
            X509Certificate candidateCert = (X509Certificate) candidate;
            try {
                // verify throws when the signature does not check out under this key, which moves
                // on to the next candidate; on success the break below ends the search.
                x509Certificate.verify(candidateCert.getPublicKey());
                obj = candidate;
            } catch (Exception unused) {
                // not signed by this candidate; try the next one
                continue;
            }
            break;
        }
        // Stays null when every candidate with the matching subject failed to verify.
        return (X509Certificate) obj;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof BasicTrustRootIndex) && MaterialUtils.objectsEqual(((BasicTrustRootIndex) obj).subjectToCertificates, this.subjectToCertificates));
    }

    @Override
    public final int hashCode() {
        return this.subjectToCertificates.hashCode();
    }
}
