/*
 * Click handler for shop navigation from a ConfirmDialog's host activity. Action 0 opens the
 * shopping cart and any other action opens order management. Both cast the dialog's activity to
 * ActivityRoot and start the target screen with an explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;

public final class ShopNavClickListener implements View.OnClickListener {
    public final int action;
    public final ConfirmDialog host;

    public ShopNavClickListener(ConfirmDialog confirmDialog, int i) {
        this.action = i;
        this.host = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        ConfirmDialog dialog = this.host;
        switch (i) {
            case 0:
                // The cast requires the dialog's activity to be an ActivityRoot; any other type
                // throws ClassCastException.
                ActivityRoot activity = (ActivityRoot) dialog.activity;
                Intent intent = new Intent(activity, ShopCarActivity.class);
                activity.startActivity(intent);
                return;
            default:
                ActivityRoot context = (ActivityRoot) dialog.activity;
                // Orders open only for a logged-in user, otherwise the click is ignored. The cart
                // branch has no such check.
                if (AppEnvironment.getInstance().isLoggedIn()) {
                    Intent intent2 = new Intent(context, OrderManageActivity.class);
                    context.startActivity(intent2);
                    return;
                }
                return;
        }
    }
}
