package unnamed;

import java.security.cert.X509Certificate;

/** Maps a certificate to another certificate. */
public interface CertificateTransformer {
  public X509Certificate transform(X509Certificate certificate);
}
