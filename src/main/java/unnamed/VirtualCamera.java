/*
 * Presents a wrapped camera through the CameraInternal interface, serving state queries and
 * use-case lifecycle events. State queries go straight to the wrapped camera, and its info and
 * control are wrapped once at construction. Attach, detach, update and reset events are checked
 * for the main thread and then passed to the event handler. It reports itself disabled, and
 * configure, attachUseCases and release throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class VirtualCamera implements CameraInternal {
    public final CameraEventHandler eventHandler;
    public final CameraControlWrapper cameraControl;
    public final CameraInternal camera;
    public final ConfigurableWrapper cameraInfo;

    public VirtualCamera(CameraInternal camera, CameraEventHandler eventHandler, CameraConfig cameraConfig) {
        this.camera = camera;
        this.eventHandler = eventHandler;
        // Both wrappers are built once here from the camera's current info and control, so every
        // later getter call returns these same instances.
        this.cameraInfo = new ConfigurableWrapper(camera.getCameraInfo());
        this.cameraControl = new CameraControlWrapper(camera.getCameraControl());
    }

    @Override
    public final StateObservable getCameraState() {
        return this.camera.getCameraState();
    }

    @Override
    public final void onAttach(androidx.camera.core.f useCase) {
        // The main-thread assertion runs ahead of the handler call in each of the four lifecycle
        // events.
        MainThreadAsserts.assertMainThread();
        this.eventHandler.onAttach(useCase);
    }

    @Override
    public final void onDetach(androidx.camera.core.f useCase) {
        MainThreadAsserts.assertMainThread();
        this.eventHandler.onDetach(useCase);
    }

    @Override
    public final void onUpdate(androidx.camera.core.f useCase) {
        MainThreadAsserts.assertMainThread();
        this.eventHandler.onUpdate(useCase);
    }

    @Override
    public final void onReset(androidx.camera.core.f useCase) {
        MainThreadAsserts.assertMainThread();
        this.eventHandler.onReset(useCase);
    }

    @Override
    public final CameraControlApi getCameraControl() {
        return this.cameraControl;
    }

    @Override
    public final CameraInfoApi getCameraInfo() {
        return this.cameraInfo;
    }

    @Override
    public final void configure(ArrayList list) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void attachUseCases(Collection collection) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }


    @Override
    public final ScannerSettings release() {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }
}
