package unnamed;

import android.view.View;

import com.selsatec.chat.logic.search.AbstractSearchActivity;

/**
 * The search screens' toolbar: the back arrow (kind 0) and the "cancel" text (kind 1) both leave
 * the search, the keyboard closed first.
 */
public final class ToolbarClickDispatcher implements View.OnClickListener {
    public final AbstractSearchActivity activity;
    public final int kind;

    public ToolbarClickDispatcher(AbstractSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        ImageUtils.hideKeyboard(this.activity, this.activity.getCurrentFocus());
        this.activity.finish();
    }
}
