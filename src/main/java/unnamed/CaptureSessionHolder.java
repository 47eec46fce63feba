/*
 * Adapts a compat session object to CaptureSessionController, forwarding closeSession to its a()
 * and abortSession to its c().
 */
package unnamed;

public final class CaptureSessionHolder implements CaptureSessionController {
    public final androidx.camera.camera2.pipe.compat.n session;

    public CaptureSessionHolder(androidx.camera.camera2.pipe.compat.n captureSessionState) {
        MaterialUtils.checkNotNullParameter(captureSessionState, "captureSessionState");
        this.session = captureSessionState;
    }

    @Override
    public final void closeSession() {
        this.session.a();
    }

    @Override
    public final void abortSession() {
        this.session.c();
    }
}
