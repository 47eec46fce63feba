/*
 * Adapts a Flutter message-channel reply into a WebViewFlutterApi reply. The mode set at
 * construction picks the static helper: b for 0, a for any other value. That helper receives the
 * wrapped callback and the incoming object.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

public final class WebViewMessageReply implements BasicMessageChannel.Reply {
    public final int mode;
    public final GeneratedAndroidWebView.WebViewFlutterApi.Reply callback;

    /**
     * The reply comes first and the mode second, the reverse of the field order.
     */
    public WebViewMessageReply(GeneratedAndroidWebView.WebViewFlutterApi.Reply reply, int i) {
        this.mode = i;
        this.callback = reply;
    }

    @Override
    public final void reply(Object obj) {
        switch (this.mode) {
            case 0:
                GeneratedAndroidWebView.WebViewFlutterApi.b(this.callback, obj);
                return;
            default:
                GeneratedAndroidWebView.WebViewFlutterApi.a(this.callback, obj);
                return;
        }
    }
}
