/*
 * Callback for a message posted from a WebView frame, with its origin, main-frame flag and reply
 * proxy.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface PostMessageListener {

	void onPostMessage(WebView view, WebViewPort message, Uri sourceOrigin, boolean isMainFrame, JsReplyHolderBase replyProxy);
}
