/*
 * Holds two unrelated helpers. certificatePin hashes a certificate's encoded public key with
 * SHA-256 and returns the Base64 text behind a "sha256/" prefix. hasFlashAeConflict checks a list
 * of capture requests for a template value of 2 together with an AE mode of 2 or 3, but only while
 * a StillCaptureFlashStopRepeatingQuirk is registered.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.compat.quirk.StillCaptureFlashStopRepeatingQuirk;

import java.security.cert.X509Certificate;
import java.util.List;

public abstract class CameraCompatUtils {
    public static String certificatePin(X509Certificate certificate) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        byte[] publicKeyArr = certificate.getPublicKey().getEncoded();
        Intrinsics.checkNotNullExpressionValue(publicKeyArr, "publicKey.encoded");
        return "sha256/" + ByteStringCompanion.of(publicKeyArr, 0, -1234567890).sha256().base64();
    }

    public static final boolean hasFlashAeConflict(List requests) {
        Intrinsics.checkNotNullParameter(requests, "<this>");
        // Without the registered quirk the method returns false whatever the requests hold.
        if ((StillCaptureFlashStopRepeatingQuirk) ServiceRegistry.getService(StillCaptureFlashStopRepeatingQuirk.class) != null) {
            // The two flags are set independently across the whole list, so one request with
            // template 2 and a different request with AE mode 3 together give true.
            boolean hasStillCapture = false;
            boolean hasFlashAeMode = false;
            for (CaptureResultItem item : (List<CaptureResultItem>) requests) {
                if (item.template != null && item.template.value == 2) {
                    hasStillCapture = true;
                }
                CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_MODE;
                Intrinsics.checkNotNullExpressionValue(key, "CONTROL_AE_MODE");
                Integer value = (Integer) item.parameters.get(key);
                if ((value != null && value.intValue() == 2) || (value != null && value.intValue() == 3)) {
                    hasFlashAeMode = true;
                }
            }
            if (hasStillCapture && hasFlashAeMode) {
                return true;
            }
        }
        return false;
    }
}
