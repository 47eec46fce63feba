// Copy of library internals (CameraX camera2 capture-callback forwarding) split out of MediaTask; left out of the build: no app path builds mode 0, and the served CameraX holds the real one.
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;

public final class MediaTaskLibraryKinds {
    public final int mode;
    public final Object target;
    public final Object name;
    public final Object extra;
    public final long stamp;
    public final Object callback;

    public MediaTaskLibraryKinds(CaptureCallbackHolder holder, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long j) {
        this.mode = 0;
        this.target = holder;
        this.name = cameraCaptureSession;
        this.extra = captureRequest;
        this.callback = surface;
        this.stamp = j;
    }


    public final void run() {
        switch (mode) {
            case 0:
                target2 = this.target;
                name2 = this.name;
                extra2 = this.extra;
                callback2 = this.callback;
                stamp2 = this.stamp;
                ((CaptureCallbackHolder) target2).wrappedCallback.onCaptureBufferLost((CameraCaptureSession) name2, (CaptureRequest) extra2, (Surface) callback2, stamp2);
                return;
        }
    }
}
