package unnamed;

import android.view.View;

import com.selsatec.chat.logic.more.ZendeskWebActivity;

public final class WebActivityClickListener implements View.OnClickListener {
    public final int action;
    public final ZendeskWebActivity activity;

    /**
     * action 0 closes the activity, and any other value reloads its web view.
     */
    public WebActivityClickListener(ZendeskWebActivity zendeskWebActivity, int i) {
        this.action = i;
        this.activity = zendeskWebActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ZendeskWebActivity zendeskWebActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ZendeskWebActivity.DEFAULT_FLAG;
                zendeskWebActivity.finish();
                return;
            default:
                zendeskWebActivity.webView.reload();
                return;
        }
    }
}
