// Copy of library internals (a media-session callback registry, React Native message queue, an image module callback, a Flutter plugin result holder, the mobile_scanner and contacts Flutter plugins, the flutter_vap_plugin alpha video view) split out of TaskRunnable6; left out of the build: no app path builds these kinds and their classes are absent or not served.
package unnamed;

import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.ralnelia.flutter_vap_plugin.OldAlphaVideoView;
import dev.steenbakker.mobile_scanner.MobileScanner;
import dev.steenbakker.mobile_scanner.MobileScannerHandler;
import dev.steenbakker.mobile_scanner.objects.MobileScannerStartParameters;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

/**
 * Runs one step chosen by opcode over two values whose types depend on the opcode. Any opcode
 * without its own case, 0 included, is treated as an alpha video error report, so first must then
 * be an OldAlphaVideoView and second an Exception.
 */
public final class TaskRunnable6LibraryKinds implements Runnable {

    /**
     * Chosen once at construction together with first and second; run reads it to pick the case
     * and the casts for the two values.
     */
    public final int opcode;
    public final Object first;
    public final Object second;

    public TaskRunnable6LibraryKinds(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch(opcode) {
            // Registers the callback only while the session is not released, and flushes pending
            // work at once when its state is zero or above, so a callback added after that point
            // still receives what was queued.
            case 1: {
                final var session = (MeetingSession) first;
                final var registry = (SessionCallback) second;
                if (!session.released) {
                    session.sessionCallbacks.add(registry);
                    if (session.state >= 0) {
                        session.dispatchPending();
                    }
                }
                return;
            }
            // Installs the semaphore on the session without checking released, then flushes
            // pending work under the same state rule as case 1.
            case 2: {
                final var session = (MeetingSession) first;
                final var sink = (Semaphore) second;
                session.semaphore = sink;
                if (session.state >= 0) {
                    session.dispatchPending();
                }
                return;
            }
            case 9: {
                final var future = (SimpleSettableFuture) first;
                final var task2 = (Callable) second;

                MessageQueueThreadImpl.c(future, task2);
                return;
            }
            // Hands the module handle in first to the image callback in second.
            case 11: {
                var imageView = (ModuleHandle) first;
                var imageSet = (ImageCallback) second;
                imageSet.onImageReady(imageView);
                return;
            }
            // Completes the held Flutter result with second as its success value, which is passed
            // through unchanged and may be null.
            case 13: {
                final var housedResult = (ResultHolder3) this.first;
                final var value = this.second;
                housedResult.result.success(value);
                return;
            }
            case 14: {
                final var settings = (ScannerSettings) this.first;
                final var onError = (ZeroArgFunction) this.second;
                MobileScanner.r(settings, onError);
                return;
            }
            case 15: {
                final var handler = (MobileScannerHandler) this.first;
                final var barcodes = (List) this.second;
                MobileScannerHandler.m(handler, barcodes);
                return;
            }
            case 16: {
                final var handler = (MobileScannerHandler) this.first;
                final var errorCode = (String) this.second;
                MobileScannerHandler.g(handler, errorCode);
                return;
            }
            case 17: {
                var result2 = (MethodChannel.Result) this.first;
                var mobileScannerStartParameters = (MobileScannerStartParameters) this.second;
                MobileScannerHandler.n(result2, mobileScannerStartParameters);
                return;
            }
            // Passes the contact handler's result straight to the consumer, with no check or
            // conversion in between.
            case 25: {
                final var methodResult = (ContactResultHandler) this.first;
                final var result = (ResultConsumer) this.second;
                result.accept(methodResult.getResult());
                return;
            }
            // The file is always stored on the view, but b is called with it only when e is
            // non-null; with e unset, only the stored field changes.
            case 28: {
                final var videoView = (OldAlphaVideoView) this.first;
                final var file = (File) this.second;
                videoView.k = file;
                if (videoView.e != null) {
                    videoView.b(file);
                }
                return;
            }
            // Reports the exception to the error callback behind the view's listener with code -1,
            // using a fixed text when the exception has no message; with no listener the error is
            // dropped.
            default: {
                final var videoView = (OldAlphaVideoView) this.first;
                final var error = (Exception) this.second;
                GroupChatHelper listener = videoView.l;
                if (listener != null) {
                    String message = error.getMessage() == null ? "Unknown old alpha video error" : error.getMessage();
                    ((ErrorCallback) ((ListenerAdapter) listener).target).onError(-1, message);
                }
                return;
            }
        }
    }
}
