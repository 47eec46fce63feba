package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selsatec.android.widget.CommonWebActivity2;

/**
 * The web page screen's loading progress (kind 0): the bar follows the page's progress and hides
 * when it is loaded; a page title is shown when the screen was opened without one.
 */
public final class CommonWebChromeClient extends WebChromeClient {
    public final CommonWebActivity2 activity;
    public final int kind;

    public CommonWebChromeClient(CommonWebActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (activity.title == null || activity.title.isEmpty()) {
            activity.setTitle(title);
        }
    }
}
