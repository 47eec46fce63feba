/*
 * Sends each accepted value to an action chosen by kind, applied to the stored target. Kind
 * decides both how target and value are cast and what is done with them. Kinds 0 to 5 have their
 * own branches, and every other value falls to the default. A target or value of the wrong type
 * for the kind raises ClassCastException when accept runs, not when the consumer is built.
 */
package unnamed;

import android.view.Surface;

import dev.steenbakker.mobile_scanner.MobileScanner;

import io.flutter.embedding.android.FlutterView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class KindedConsumer implements Acceptor {
    public final int kind;
    public final Object target;

    public KindedConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Binarizer binarizer = (Binarizer) this.target;
                Frame it = (Frame) value;
                // getClass() here only throws NullPointerException when target is null, before
                // AppConstants.check() runs.
                binarizer.getClass();
                AppConstants.check();
                return;

            case 1:
                FlutterView flutterView = (FlutterView) this.target;
                WindowInfo p0 = (WindowInfo) value;
                flutterView.setWindowInfoListenerDisplayFeatures(p0);
                return;

            case 2:
                Surface surface = (Surface) this.target;
                SurfaceCallback2 p1 = (SurfaceCallback2) value;
                MobileScanner.q(surface, p1);
                return;

            case 3:
                Map map = (Map) this.target;
                Snapshot snapshot = (Snapshot) value;
                Set entries = map.entrySet();
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // The entry's key shifts the snapshot frame: frame 100 with frameOffset 30
                    // gives 70, or -70 when the key is reversed, before normalize is applied.
                    int realFrameNumber = snapshot.frameNumber - ((TimelineKey) entry.getKey()).frameOffset;
                    if (((TimelineKey) entry.getKey()).reversed) {
                        realFrameNumber = -realFrameNumber;
                    }

                    int pts = Rounding.normalize(realFrameNumber);
                    MapKey alignBitmapKey = (MapKey) entry.getValue();

                    alignBitmapKey.getClass();
                    // One CameraParameters event is posted per entry, carrying the normalized
                    // value and the entry's MapKey; an empty map posts nothing.
                    CameraParameters captureEvent = new CameraParameters(pts, -1, 4, alignBitmapKey);
                    AppConstants.post(captureEvent);
                }

                return;

            case 4:
                SurfaceHolderRelease surfaceHolderRelease = (SurfaceHolderRelease) this.target;
                SurfaceCallback2 result = (SurfaceCallback2) value;
                CameraLogger.debug("SurfaceViewImpl", "Safe to release surface.");
                // The surface is released as soon as this callback runs; a null releaser skips the
                // release but the log line is still written.
                if (surfaceHolderRelease != null) {
                    surfaceHolderRelease.release();
                }

                return;

            case 5:
                androidx.concurrent.futures.b medium = (androidx.concurrent.futures.b) this.target;
                SurfaceCallback2 p2 = (SurfaceCallback2) value;
                medium.a(p2);
                return;

            // Any kind not matched above, including negative kinds and kinds over 5, forwards the
            // window info to the receiver as a Sink3.
            default:
                Receiver receiver = (Receiver) this.target;
                WindowInfo windowMetrics = (WindowInfo) value;
                ((Sink3) receiver).onWindowInfoChanged(windowMetrics);
        }

    }
}
