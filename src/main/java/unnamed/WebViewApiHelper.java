/*
 * Static wrappers that pass calls straight to the platform WebView and WebSettings APIs for
 * force-dark mode and the render process. The two client setters wrap the caller's
 * RenderProcessClientCallback in a RenderProcessClientAdapter before installing it.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

public abstract class WebViewApiHelper {
    @Deprecated
    public static int getForceDarkMode(WebSettings webSettings) {
        return webSettings.getForceDark();
    }

    public static WebViewRenderProcess getRenderProcess(WebView webView) {
        return webView.getWebViewRenderProcess();
    }

    public static WebViewRenderProcessClient getRenderProcessClient(WebView webView) {
        return webView.getWebViewRenderProcessClient();
    }

    @Deprecated
    public static void setForceDarkMode(WebSettings webSettings, int i) {
        webSettings.setForceDark(i);
    }

    public static void setRenderProcessClient(WebView webView, RenderProcessClientCallback renderProcessClientCallback) {
        // A null callback installs null, which removes any current client. A non-null one is
        // wrapped first.
        webView.setWebViewRenderProcessClient(renderProcessClientCallback != null ? new RenderProcessClientAdapter(renderProcessClientCallback) : null);
    }

    public static void setRenderProcessClientWithExecutor(WebView webView, Executor executor, RenderProcessClientCallback renderProcessClientCallback) {
        // Same as the setter above, but the platform delivers client callbacks on the given
        // executor.
        webView.setWebViewRenderProcessClient(executor, renderProcessClientCallback != null ? new RenderProcessClientAdapter(renderProcessClientCallback) : null);
    }

    public static boolean terminateRenderProcess(WebViewRenderProcess webViewRenderProcess) {
        // Returns the platform's result, which reports whether the render process was terminated.
        return webViewRenderProcess.terminate();
    }
}
