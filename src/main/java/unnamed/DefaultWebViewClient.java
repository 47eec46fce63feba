package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page the web view navigates to inside it, instead of handing it to a browser.
 */
public final class DefaultWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
