/*
 * Sets a WebView's force-dark mode and behavior. The framework API is used first, then the WebView
 * support-library boundary interface; otherwise the code throws the exception from
 * WebViewFeatures.unsupported().
 */
package unnamed;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public abstract class ForceDarkCompat {

    public static void setForceDarkMode(WebSettings webSettings, int forceDarkMode) {
        FeatureCheck feature = WebViewFeatures.FORCE_DARK;
        if (feature.isSupportedByFramework()) {
            WebViewLegacyApi.setForceDark(webSettings, forceDarkMode);
        } else if (feature.isSupportedByWebView()) {
            ((WebSettingsBoundaryInterface) ForceDarkCompat.toAdapter(webSettings).delegate).setForceDark(forceDarkMode);
        } else {
            throw WebViewFeatures.unsupported();
        }
    }

    /**
     * Has no framework branch: only WebView-side support for FORCE_DARK_BEHAVIOR is checked before
     * delegating.
     */
    public static void setForceDarkBehavior(WebSettings webSettings, int forceDarkBehavior) {
        if (WebViewFeatures.FORCE_DARK_BEHAVIOR.isSupportedByWebView()) {
            ((WebSettingsBoundaryInterface) ForceDarkCompat.toAdapter(webSettings).delegate).setForceDarkBehavior(forceDarkBehavior);
        } else {
            throw WebViewFeatures.unsupported();
        }
    }

    /**
     * Converts the settings through the shared converter in WebViewFactoryProvider and casts the
     * result to WebSettingsBoundaryInterface. Each call wraps it in a new
     * ViewTransitionPropagation.
     */
    public static ViewTransitionPropagation toAdapter(WebSettings webSettings) {
        Class<WebSettingsBoundaryInterface> boundaryClass = WebSettingsBoundaryInterface.class;
        ConverterHolder holder = WebViewFactoryProvider.converterHolder;
        return new ViewTransitionPropagation((WebSettingsBoundaryInterface) InvocationHelper.castTo(boundaryClass,
                ((WebkitToCompatConverterBoundaryInterface) holder.converter).convertSettings(webSettings)));
    }
}
