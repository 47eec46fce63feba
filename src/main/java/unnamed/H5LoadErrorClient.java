/*
 * Toggles an error message on the owning activity's statusText while a WebView loads pages. Each
 * page start hides it, and a main-frame load error shows it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsatec.chat.logic.more.H5VersionWebActivity;

/**
 * WebViewClient - 检测页面加载错误并显示错误提示
 */
public final class H5LoadErrorClient extends WebViewClient {
    public final H5VersionWebActivity activity;

    public H5LoadErrorClient(H5VersionWebActivity activity) { this.activity = activity; }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.statusText.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources are ignored; a null request is treated as a main-frame error.
        if (request != null && !request.isForMainFrame()) return;
        // The error description is appended after a newline only when an error object is present.
        String msg = error != null ? "页面加载失败\n" + error.getDescription() : "页面加载失败";
        activity.statusText.setText(msg);
        activity.statusText.setVisibility(View.VISIBLE);
    }
}
