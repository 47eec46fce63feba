/*
 * Handles WebView callbacks for a CommonWebActivity2: it logs each page lifecycle and error event
 * and shows or hides the activity's error view through CommonWebActivity2.setErrorVisible. The
 * pageLoaded flag is the state the callbacks share. onPageStarted clears it and hides the error
 * view, onPageFinished sets it, and the older error callback shows the error view only while it is
 * still false. Every SSL error is cancelled. URL loading is intercepted so that http and https
 * links load in the same view, while any other non-empty URL is handed to an external app.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsatec.android.widget.CommonWebActivity2;

/**
 * 通用WebViewClient
 */
public final class CommonWebViewClient extends WebViewClient {
    /**
     * Set true by onPageFinished and false by onPageStarted; error callbacks read it so that
     * failures arriving after the page finished do not replace the page.
     */
    public boolean pageLoaded;
    public final CommonWebActivity2 activity;

    public CommonWebViewClient(CommonWebActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageLoaded = true;
        int logLevel = CommonWebActivity2.DEFAULT_VALUE;
        Log.e("CommonWebActivity2", "WEB【onPageFinished】");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        int logLevel = CommonWebActivity2.DEFAULT_VALUE;
        Log.e("CommonWebActivity2", "WEB【onPageStarted】" + url);
        // Each new navigation resets the flag and hides any error view left from a previous load.
        pageLoaded = false;
        CommonWebActivity2.setErrorVisible(activity, false);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int logLevel = CommonWebActivity2.DEFAULT_VALUE;
        Log.e("CommonWebActivity2", "WEB【onReceivedError1】errorCode=" + errorCode + "， description=" + description);
        // Once the page has finished loading, a later error is only logged and the page stays
        // visible.
        if (!pageLoaded) {
            CommonWebActivity2.setErrorVisible(activity, true);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        boolean isMainFrame;
        // A null request counts as not main frame, so that error is only logged.
        if ((request != null) && (request.isForMainFrame())) {
            isMainFrame = true;
        } else {
            isMainFrame = false;
        }
        int logLevel = CommonWebActivity2.DEFAULT_VALUE;
        StringBuilder builder = new StringBuilder("WEB【onReceivedError2】getErrorCode=").append(error.getErrorCode()).append(" mainFrame=").append(isMainFrame).append(" url=");
        String requestUrl;
        // A null request would fail on getUrl, so an empty string is logged in its place.
        if (request == null) {
            requestUrl = "";
        } else {
            requestUrl = String.valueOf(request.getUrl());
        }
        Log.e("CommonWebActivity2", builder.append(requestUrl).toString());
        // Only main-frame errors that arrive before loading completes reach the superclass; this
        // overload never shows the error view itself.
        if ((isMainFrame) && (!pageLoaded)) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        int logLevel = CommonWebActivity2.DEFAULT_VALUE;
        Log.e("CommonWebActivity2", "WEB【onReceivedHttpError】getStatusCode=" + response.getStatusCode());
        super.onReceivedHttpError(view, request, response);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        int logLevel = CommonWebActivity2.DEFAULT_VALUE;
        Log.w("CommonWebActivity2", "WEB【onReceivedSslError】primaryError=" + error.getPrimaryError() + " url=" + error.getUrl());
        // The handler is cancelled on every call, so loading never proceeds past a certificate
        // error; the condition below only decides whether the error view appears.
        handler.cancel();
        String errorUrl = error.getUrl();
        String currentUrl = view.getUrl();
        // The error view appears when the view has no current URL yet, or when the failing URL
        // equals the view's URL or the activity's url. For example, a failing resource on another
        // host while currentUrl is set leaves the page as it is.
        if ((currentUrl == null) || (currentUrl.length() == 0) || ((errorUrl != null) && ((errorUrl.equals(currentUrl)) || (errorUrl.equals(activity.url)))))
        {
            CommonWebActivity2.setErrorVisible(activity, true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            String lowerUrl = url.toLowerCase();
            if ((lowerUrl.startsWith("http://")) || (lowerUrl.startsWith("https://"))) {
                view.loadUrl(url);
                // Returning true after loadUrl keeps the view from loading the same URL a second
                // time by itself.
                return true;
            }
        }
        // Any other non-empty scheme, such as tel:, goes to an ACTION_VIEW intent, and
        // FLAG_ACTIVITY_NEW_TASK starts the receiving app in its own task.
        if ((url != null) && (url.length() != 0)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                int logLevel = CommonWebActivity2.DEFAULT_VALUE;
                Log.w("CommonWebActivity2", "WEB【外部协议无处理应用】" + url);
                return true;
            } catch (Exception e) {
                int logLevel = CommonWebActivity2.DEFAULT_VALUE;
                Log.w("CommonWebActivity2", "" + url, e);
                return true;
            }
        }
        // Null or empty URLs are also reported as handled, so the view loads nothing for them.
        return true;
    }
}
