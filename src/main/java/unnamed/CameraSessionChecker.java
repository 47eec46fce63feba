/*
 * Answers whether a camera session configuration can be used, in one of two modes fixed by the
 * constructor. Mode 0 holds a list of other checkers and asks each in order, returning the first
 * result whose status is nonzero. Mode 1 holds a CameraDeviceSetup obtained from CameraManager and
 * reports status 1 if it supports the configuration and 2 if not. The results these modes build
 * always carry 2 as their second value.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;

public final class CameraSessionChecker {
    public final int mode;
    public final Object delegate;

    public CameraSessionChecker(ArrayList<CameraSessionChecker> arrayList) {
        this.mode = 0;
        this.delegate = arrayList;
    }

    public final CameraSessionResult checkSessionConfiguration(SessionConfiguration sessionConfiguration) throws CameraAccessException {
        switch (this.mode) {
            case 0:
                Object obj = this.delegate;
                int size = ((ArrayList) obj).size();
                for (int i = 0; i < size; i++) {
                    CameraSessionResult cameraSessionResult = ((CameraSessionChecker) ((ArrayList) obj).get(i)).checkSessionConfiguration(sessionConfiguration);
                    if (cameraSessionResult.status != 0) {
                        return cameraSessionResult;
                    }
                }
                // Reached when every child reports status 0, and also for an empty list.
                return new CameraSessionResult(0, 2);
            default:
                int i2 = 1;
                if (!((CameraDevice.CameraDeviceSetup) this.delegate).isSessionConfigurationSupported(sessionConfiguration)) {
                    i2 = 2;
                }
                String property = System.getProperty("ro.build.date.utc");
                if (property != null) {
                    try {
                        Long.parseLong(property);
                    } catch (NumberFormatException e) {
                        // The parsed build date is not used.
                    }
                }
                return new CameraSessionResult(i2, 2);
        }
    }

    public CameraSessionChecker(CameraManager cameraManager, String cameraId) {
        this.mode = 1;
        try {
            this.delegate = cameraManager.getCameraDeviceSetup(cameraId);
        } catch (CameraAccessException e) {
            // The throw lets the compiler accept that the final delegate field is either assigned
            // or the constructor exits; sneakyThrow never returns and rethrows the
            // CameraAccessException unchecked.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
