/*
 * Holds a platform TracingController and a support-library boundary controller in public mutable
 * fields, adding no behaviour beyond its base class.
 */
package unnamed;

import android.webkit.TracingController;

import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;

public final class TracingControllerAdapter extends TracingControllerBase {
    public TracingController platformController;
    public TracingControllerBoundaryInterface supportController;
}
