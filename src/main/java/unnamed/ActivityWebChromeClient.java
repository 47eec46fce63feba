package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selsatec.chat.logic.more.ZendeskWebActivity;

/**
 * The chrome client of a web page screen, by kind. Kind 3 (ZendeskWebActivity, the support chat):
 * the screen's progress bar follows the page's loading progress and hides once it is loaded.
 */
public final class ActivityWebChromeClient extends WebChromeClient {
    public final Activity activity;
    public final int kind;

    public ActivityWebChromeClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Kind 3 is the only one built.
        ZendeskWebActivity zendesk = (ZendeskWebActivity) this.activity;
        if (zendesk.progressBar != null) {
            zendesk.progressBar.setProgress(newProgress);
            zendesk.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
