/*
 * Passes a Flutter-side reply on to a pending WebView JavaScript dialog result, choosing the
 * handler by the type fixed at construction.
 */
package unnamed;

import android.webkit.JsResult;

import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl;

public final class JsResultReply implements GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply {
    public final int type;
    public final JsResult jsResult;

    public JsResultReply(JsResult result, int type) {
        this.type = type;
        this.jsResult = result;
    }

    @Override
    public final void reply(Object obj) {
        // Type 0 casts the reply to Boolean and every other type casts it to Void, so a reply of
        // the wrong type throws ClassCastException.
        switch (this.type) {
            case 0:
                WebChromeClientHostApiImpl.WebChromeClientImpl.f(this.jsResult, (Boolean) obj);
                return;
            default:
                WebChromeClientHostApiImpl.WebChromeClientImpl.d(this.jsResult, (Void) obj);
                return;
        }
    }
}
