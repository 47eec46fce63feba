/*
 * Click listener whose action code picks what happens to the stored web activity. An action of 0
 * finishes the activity, and any other value reloads its webView.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.more.ZendeskWebActivity;

public final class WebActivityClickListener implements View.OnClickListener {
    public final int action;
    public final ZendeskWebActivity activity;

    public WebActivityClickListener(ZendeskWebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ZendeskWebActivity zendeskWebActivity = this.activity;
        switch (this.action) {
            case 0:
                zendeskWebActivity.finish();
                return;
            default:
                zendeskWebActivity.webView.reload();
                return;
        }
    }
}
