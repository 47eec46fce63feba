/*
 * Reacts to ImageReader availability by queueing a task that carries the session and callback onto
 * the executor. The session lock is held while the closed flag is checked and the task is queued.
 * While the session is closed, nothing is queued.
 */
package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {
    public final CameraSession session;
    public final Executor executor;
    public final ImageCallback callback;

    public ImageAvailableDispatcher(CameraSession session, Executor executor, ImageCallback callback) {
        this.session = session;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        CameraSession session = this.session;
        Executor executor = this.executor;
        ImageCallback imageCallback = this.callback;

        Object lock = session.lock;
        // Checking closed and calling execute under the same lock means a close that takes this
        // lock cannot interleave between the check and the queueing.
        synchronized (lock) {
            if (!session.closed) {
                executor.execute(new DispatchTask3(3, session, imageCallback));
            }
        }
    }
}
