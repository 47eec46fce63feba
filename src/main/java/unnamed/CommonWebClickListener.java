package unnamed;

import android.view.View;

import com.selsatec.android.widget.CommonWebActivity2;

import life.dp.app.R;

/**
 * The web page screen's clicks: kind 0 the title bar's "more" button opens the page menu (reload,
 * copy the address, open in the browser: ClickDispatcher 4 runs the choice), kind 1 the error view
 * hides itself and loads the page again.
 */
public final class CommonWebClickListener implements View.OnClickListener {
    public final CommonWebActivity2 activity;
    public final int kind;

    public CommonWebClickListener(CommonWebActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The menu is built once and shown again on later clicks.
            if (activity.pendingLoader == null) {
                activity.pendingLoader = new ChoiceDialogView(activity, new ClickDispatcher(activity, 4),
                        R.layout.common_web_activity_more_choice_dialog, R.id.common_web_activity_more_choice_dialog_pop_layout, 0);
            }
            activity.pendingLoader.showAtLocation(activity.webView, 81, 0, 0);
            return;
        }
        CommonWebActivity2.setErrorVisible(activity, false);
        activity.webView.reload();
    }
}
