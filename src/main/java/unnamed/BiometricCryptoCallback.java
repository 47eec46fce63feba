/*
 * Finishes a biometric-gated encrypt or decrypt and reports the outcome to
 * BiometricVaultPlugin.finishOperation as a status string plus either a result string or null.
 * onIndexChanged handles an authentication error code. onResult receives the session whose client
 * carries the Cipher. Both paths hand the plaintext and ciphertext buffers to zeroize before
 * returning, and when encrypting, every failure path also calls deleteKey. The encrypt flag picks
 * the input: plaintext when encrypting, ciphertext when decrypting.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public final class BiometricCryptoCallback extends StoragePathUtils {
    public final byte[] ciphertext;
    public final byte[] plaintext;
    /**
     * Chooses which buffer onResult feeds to the cipher and whether an authentication error drops
     * the key.
     */
    public final boolean encrypt;
    public final BiometricVaultPlugin listener;

    public BiometricCryptoCallback(BiometricVaultPlugin vaultPlugin, byte[] data, byte[] data2, boolean z) {
        this.listener = vaultPlugin;
        this.plaintext = data;
        this.ciphertext = data2;
        this.encrypt = z;
    }

    @Override
    public final void onIndexChanged(int errorCode) {
        MiscUtils2.logWarning(errorCode, "auth error ", "BiometricVault");
        // The buffers are wiped before the status is chosen, so after an error they cannot be used
        // again.
        BiometricVaultPlugin.zeroize(this.plaintext);
        BiometricVaultPlugin.zeroize(this.ciphertext);
        // Only an encrypt attempt drops the key on an authentication error; a failed decrypt
        // leaves the key in place.
        if (this.encrypt) {
            BiometricVaultPlugin.deleteKey();
        }
        String error;
        // Codes 1, 11 and 12 give "unavailable"; 5, 10 and 13 give "canceled"; 7 and 9 give
        // "lockout". Any other code, for example 3, gives "failed".
        switch (errorCode) {
            case 1:
            case 12:
                error = "unavailable";
                break;
            case 5:
            case 13:
                error = "canceled";
                break;
            case 7:
            case 9:
                error = "lockout";
                break;
            case 10:
                error = "canceled";
                break;
            case 11:
                error = "unavailable";
                break;
            default:
                error = "failed";
                break;
        }
        this.listener.finishOperation(error, null);
    }

    @Override
    public final void onResult(ClientSession clientSession) {
        // The Cipher is read from the session's client. A missing client yields null and takes the
        // failure branch below.
        Cipher cipher = clientSession.client != null ? (Cipher) ((PluginMetadata) clientSession.client).secondary : null;
        boolean encrypt = this.encrypt;
        byte[] ciphertext = this.ciphertext;
        byte[] plaintext = this.plaintext;
        BiometricVaultPlugin listener = this.listener;
        if (cipher == null) {
            BiometricVaultPlugin.zeroize(plaintext);
            BiometricVaultPlugin.zeroize(ciphertext);
            if (encrypt) {
                BiometricVaultPlugin.deleteKey();
            }
            listener.finishOperation("failed", null);
            return;
        }
        try {
            if (encrypt) {
                byte[] encrypted = cipher.doFinal(plaintext);
                // The IV comes from the same cipher that just ran doFinal, so it matches the bytes
                // it produced.
                byte[] iv = cipher.getIV();
                // Result format: base64(iv) + "." + base64(ciphertext)
                StringBuilder sb = new StringBuilder();
                sb.append(Base64.encodeToString(iv, 2));
                sb.append(".");
                sb.append(Base64.encodeToString(encrypted, 2));
                String encode = sb.toString();
                BiometricVaultPlugin.zeroize(encrypted);
                BiometricVaultPlugin.zeroize(iv);
                listener.finishOperation("ok", encode);
            } else {
                byte[] array = cipher.doFinal(ciphertext);
                // The decrypted bytes are read as UTF-8; malformed sequences become replacement
                // characters rather than an exception.
                String decoded = new String(array, StandardCharsets.UTF_8);
                BiometricVaultPlugin.zeroize(array);
                listener.finishOperation("ok", decoded);
            }
        } catch (Exception exception) {
            Log.w("BiometricVault", "crypto final failed: " + exception.getClass().getSimpleName());
            // A doFinal failure deletes the key in both directions. A decrypt failure is reported
            // as "invalidated" and an encrypt failure as "failed".
            BiometricVaultPlugin.deleteKey();
            String error;
            if (!encrypt) {
                error = "invalidated";
            } else {
                error = "failed";
            }
            listener.finishOperation(error, null);
        } finally {
            // The finally block wipes both input buffers after success or failure, so callers must
            // not reuse the arrays they passed in.
            BiometricVaultPlugin.zeroize(plaintext);
            BiometricVaultPlugin.zeroize(ciphertext);
        }
    }
}
