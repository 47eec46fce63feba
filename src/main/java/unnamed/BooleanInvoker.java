/*
 * Wraps a camera source and a mode so a zero-argument call returns a Boolean: mode 0 runs
 * CameraSourceCheck on the source, and any other mode runs the CameraContext companion check on
 * the source's camera context.
 */
package unnamed;

public final class BooleanInvoker implements ZeroArgFunction {
    public final int mode;
    public final CameraSource source;

    public BooleanInvoker(CameraSource source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(CameraSourceCheck.check(this.source));
            default:
                CameraContextCompanion companion = CameraContext.Companion;
                CameraContext cameraContext = this.source.cameraContext;
                companion.getClass();
                return Boolean.valueOf(CameraContextCompanion.check(cameraContext));
        }
    }
}
