package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selsatec.mall.WebPostActivity;

/**
 * Shows a web page's loading progress in the payment web page's progress bar, which is hidden once
 * the page has loaded.
 */
public final class PaymentWebChromeClient extends WebChromeClient {
    public final WebPostActivity activity;
    public final int kind;

    public PaymentWebChromeClient(WebPostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBarLayout.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
