// Copy of React Native (message queue, pager view, WebRTC module), mobile_scanner, Flutter platform views, Media3 UI, CameraX and lifecycle-process internals split out of DispatchRunnable10; left out of the build: no app path reaches them and they call the libraries' obfuscated internals.
package unnamed;

import android.widget.Toast;
import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.ui.PlayerControlView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.reactnativepagerview.NestedScrollableHost;
import dev.steenbakker.mobile_scanner.MobileScanner;
import io.flutter.plugin.platform.PlatformViewsController;

final class RnFlutterMedia3DispatchCopy {
/**
 * A single Runnable that picks one small action by step, casting target to the type that case
 * expects; a step with no matching case returns without doing anything.
 */
final class DispatchRunnable10 implements Runnable {
    public final int step = 0;
    public final Object target = null;

    public final void run() {
        int step = this.step;
        Object target = this.target;
        switch (step) {
            case 4: {
                MessageQueueThreadImpl.b((SimpleSettableFuture) target);
                return;
            }
            case 5: {
                MessageQueueThreadImpl.a((MessageQueueThreadImpl) target);
                return;
            }
            case 7: {
                // The holder's toast can be null, and in that case nothing is shown.
                Toast toast = ((ToastHolder) target).toast;
                if (toast != null) {
                    toast.show();
                }

                return;
            }
            // Answers the held Flutter call as not implemented, so the Dart side gets a
            // notImplemented result rather than waiting.
            case 8: {
                ((ResultHolder) target).result.notImplemented();
                return;
            }
            case 9: {
                // Runs on the calling thread until running turns false; a null from next() is
                // skipped and the loop asks again rather than ending.
                MessageLoop loop = (MessageLoop) target;
                while (loop.running) {
                    PendingMessage message = loop.next();
                    if (message != null) {
                        loop.handler.dispatch(message);
                    }
                }

                return;
            }
            case 10: {
                MobileScanner.k((MobileScanner) target);
                return;
            }
            case 11: {
                FrameScheduler scheduler = (FrameScheduler) target;
                // The flag is cleared before the check so that scheduleFrame can book a new frame;
                // if work is still pending, that frame is set 8,333,333 ns (about 8.3 ms) after
                // the last frame time.
                scheduler.scheduled = false;
                if (!scheduler.pending.isEmpty()) {
                    scheduler.scheduleFrame(scheduler.lastFrameNanos + 8333333L);
                }

                return;
            }
            case 13: {
                NetworkMonitor monitor = (NetworkMonitor) target;
                // getNetworkCapabilities can throw SecurityException. The exception is swallowed,
                // so the stored capabilities and the derived state keep their old values.
                try {
                    monitor.capabilities = monitor.connectivityManager.getNetworkCapabilities(monitor.network);
                    monitor.updateState();
                } catch (SecurityException e) {
                }

                return;
            }
            case 14: {
                ((ActionHandler2) target).handleAction();
                return;
            }
            case 16: {
                // Marks the pager host's initial index as set.
                NestedScrollableHost host = (NestedScrollableHost) target;
                host.setDidSetInitialIndex(true);
                return;
            }
            case 17: {
                // Ends the pager's animating state once this posted step runs.
                PagerStateHolder holder = (PagerStateHolder) target;
                holder.setAnimating(false);
                return;
            }
            case 21: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                // Builds a React Native map with the single key pcId and sends it to JavaScript
                // under the renegotiation-needed event name.
                WritableMap map = Arguments.createMap();
                map.putInt("pcId", observer.b);
                observer.i.sendEvent("peerConnectionOnRenegotiationNeeded", map);
                return;
            }
            case 22: {
                PlatformViewsController.b((PlatformViewsController) target);
                return;
            }
            case 23: {
                PlayerControlView view = (PlayerControlView) target;
                float[] speeds = PlayerControlView.E1;
                view.o();
                return;
            }
            case 25: {
                androidx.camera.core.c camera = (androidx.camera.core.c) target;
                camera.r();
                return;
            }
            case 27: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                LifecycleRegistry2 registry = owner.f;
                ProcessLifecycleOwner instance = ProcessLifecycleOwner.i;
                // ON_PAUSE is checked before ON_STOP, so when both conditions hold in one run,
                // pause is delivered first. The pause branch also sets the flag that the stop
                // check needs.
                if (owner.b == 0) {
                    owner.c = true;
                    registry.handleEvent(Lifecycle$Event.ON_PAUSE);
                }

                if (owner.a == 0 && owner.c) {
                    registry.handleEvent(Lifecycle$Event.ON_STOP);
                    owner.d = true;
                }

                return;
            }
        }
    }
}
}
