/*
 * A Releasable built from an int and a Size that always reports ScannerDefaults.CAPTURE as its
 * format.
 */
package unnamed;

import android.util.Size;

public final class SizedCaptureConfig extends Releasable {
    @Override
    public final ScannerSettings getFormat() {
        return ScannerDefaults.CAPTURE;
    }

    public SizedCaptureConfig(int width, Size size) {
        super(width, size);
    }
}
