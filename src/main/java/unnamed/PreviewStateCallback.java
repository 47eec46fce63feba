/*
 * Callback that holds a camera preview object of type androidx.camera.view.a and ignores its Void
 * inputs. apply returns the ScannerSettings from d.i() on that object. applyValue marks the
 * preview's stream state as STREAMING and returns null.
 */
package unnamed;

import androidx.camera.view.PreviewView;

public final class PreviewStateCallback implements ResultTransform, ResultSupplier {
    public final androidx.camera.view.a previewViewImpl;

    public PreviewStateCallback(androidx.camera.view.a previewViewImpl) {
        this.previewViewImpl = previewViewImpl;
    }

    @Override
    public ScannerSettings apply(final Object input) {
        final Void void1 = (Void) input;
        return this.previewViewImpl.d.i();
    }

    @Override
    public Object applyValue(final Object input) {
        final Void void1 = (Void) input;
        this.previewViewImpl.b(PreviewView.StreamState.STREAMING);
        return null;
    }
}
