/*
 * Static helper returning the authentication type that a BiometricPrompt result reports.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/**
 * 获取生物识别认证结果的认证类型
 *
 */
public abstract class BiometricAuthTypeUtil {
    public static int getAuthType(BiometricPrompt.AuthenticationResult r) {
        return r.getAuthenticationType();
    }
}
