/*
 * Builds cipher parameters from a slice of an IV: on Android API 19 or older a plain
 * IvParameterSpec, otherwise a GCMParameterSpec with a 128-bit tag. Outside Android, detected
 * through the java.vendor property, the GCM form is always used.
 */
package unnamed;

import android.os.Build;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Objects;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class CipherSpecs {
    public static final CipherProvider DEFAULT_INSTANCE = new CipherProvider(2);

    public static AlgorithmParameterSpec createParamSpec(int offset, int length, byte[] iv) {
        Integer num;
        String vendor = System.getProperty("java.vendor");
        if (!Objects.equals(vendor, "The Android Project")) {
            num = null;
        } else {
            num = Build.VERSION.SDK_INT;
        }
        // Android API 19 and older get an IvParameterSpec instead of a GCMParameterSpec.
        if (num != null && num.intValue() <= 19) {
            return new IvParameterSpec(iv, offset, length);
        }
        return new GCMParameterSpec(128, iv, offset, length);
    }
}
