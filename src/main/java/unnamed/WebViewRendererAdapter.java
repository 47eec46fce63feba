/*
 * Terminates a WebView renderer process through the framework API when supported, otherwise
 * through the WebView boundary interface. It throws from WebViewFeatures.unsupported() when
 * neither applies.
 */
package unnamed;

import android.webkit.WebViewRenderProcess;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewRendererAdapter extends WebViewRendererCompatBase {

    public static final WeakHashMap instances = new WeakHashMap();
    public WeakReference rendererRef;
    public WebViewRendererBoundaryInterface boundaryInterface;


    @Override
    public final boolean terminate() {
        FeatureCheck feature = WebViewFeatures.RENDERER_TERMINATE;
        if (feature.isSupportedByFramework()) {
            // The process is held weakly. Once it has been collected, terminate returns false
            // without calling the framework.
            WebViewRenderProcess process = (WebViewRenderProcess) this.rendererRef.get();
            return process != null && WebViewLegacyApi.terminateRenderProcess(process);
        } else if (feature.isSupportedByWebView()) {
            return this.boundaryInterface.terminate();
        } else {
            throw WebViewFeatures.unsupported();
        }
    }
}
