// Copy of CameraX (camera-core repository shutdown, capture node) and concurrent-futures internals split out of MultiDispatchAdapter; left out of the build: the served androidx.camera jars do the same internally; these copies use their obfuscated members.
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.media3.common.Metadata;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.facebook.react.devsupport.BridgeDevSupportManager;
import com.facebook.react.devsupport.interfaces.BundleLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class MultiDispatchAdapterCameraX {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterCameraX(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    /**
     * The returned string only labels the future. Completion happens elsewhere through the stored
     * or forwarded completer.
     */
    @Override
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        switch (kind) {
            case 6:
                CameraRepository cameraRepository = (CameraRepository) this.target;
                // Written under the repository lock, the same lock used when the deinit future is
                // created and cameras are released.
                synchronized (cameraRepository.lock) {
                    cameraRepository.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 7:
                androidx.camera.core.b camera = (androidx.camera.core.b) this.target;
                camera.n.f();
                // Checked first so that shutdown never creates the rotation tracker just to
                // disable it.
                if (camera.o.isInitialized()) {
                    RotationTracker rotationTracker = (RotationTracker) camera.o.getValue();
                    synchronized (rotationTracker.lock) {
                        rotationTracker.orientationListener.disable();
                        rotationTracker.listeners.clear();
                        // -1 marks the rotation as unknown until the tracker is enabled again.
                        rotationTracker.rotation = -1;
                    }
                }
                CameraRepository repository = camera.a_3;
                PendingFuture future;
                synchronized (repository.lock) {
                    // With no cameras, an existing deinit future is reused, or an already
                    // completed one is used.
                    if (repository.cameras.isEmpty()) {
                        future = repository.deinitFuture;
                        if (future == null) {
                            future = ImmediateFuture.done;
                        }
                    } else {
                        // Reusing the stored future means repeated shutdowns share one deinit
                        // instead of starting another.
                        future = repository.deinitFuture;
                        if (future == null) {
                            future = FutureAdapters.getFuture(new MultiDispatchAdapterCameraX(repository, 6));
                            repository.deinitFuture = future;
                        }
                        // Cameras move to releasingCameras before the map is cleared, so they stay
                        // tracked while release is in flight.
                        repository.releasingCameras.addAll(repository.cameras.values());
                        for (InternalCamera cameraInternal : (Collection<InternalCamera>) repository.cameras.values()) {
                            cameraInternal.release().addListener(new DispatchTask3(21, repository, cameraInternal), SlideDirection.getExecutor());
                        }
                        repository.cameras.clear();
                    }
                }
                // The completer is handed on only after the deinit future finishes, and runs on
                // camera.d.
                future.addListener(new DispatchTask3(23, camera, completer), camera.d);
                return "CameraX shutdownInternal";
            default:
                ((kotlinx.coroutines.c) this.target).i(new DispatchFunction2(completer, 2));
                return "Job.asListenableFuture";
        }
    }

    @Override
    public void onFrame(FrameListener imageReader) {
        try {
            try {
                AutoCloseable image = imageReader.acquireLatestImage();
                // No capture request is pending, so any image obtained here is unexpected.
                CameraLogger.debug("CaptureNode", new StringBuilder("OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = ").append(image == null).toString());
                if (image != null) {
                    MainThreadCheck.verify();
                    CameraLogger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                    // Closed right away so the reader's buffer is freed.
                    image.close();
                }
            } catch (IllegalStateException e) {
                // ignored
            }
        } catch (Throwable thrown) {
            // Anything else is rethrown unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
