// Copy of androidx.biometric (CryptoObject) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class BiometricCryptoObjectCopy {
final class AlarmsProvider {

    public AlarmsProvider(Signature signature) {
        this.kind = 14;
        this.primary = signature;
        this.secondary = null;
        this.tertiary = null;
        this.quaternary = null;
    }


    public AlarmsProvider(Cipher cipher) {
        this.kind = 14;
        this.primary = null;
        this.secondary = cipher;
        this.tertiary = null;
        this.quaternary = null;
    }


    public AlarmsProvider(Mac mac) {
        this.kind = 14;
        this.primary = null;
        this.secondary = null;
        this.tertiary = mac;
        this.quaternary = null;
    }


    public AlarmsProvider(IdentityCredential identityCredential) {
        this.kind = 14;
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;
        this.quaternary = identityCredential;
    }
}
}
