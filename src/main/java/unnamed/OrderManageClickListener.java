/*
 * Runs the action for one button of the order-management screen; each button gets its own
 * listener, and kind, fixed at construction, picks the action when it is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;

/**
 * The order list's buttons: 0 opens the shopping cart, 1 goes back.
 */
public final class OrderManageClickListener implements View.OnClickListener {
    public final OrderManageActivity activity;
    public final int kind;

    public OrderManageClickListener(OrderManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, ShopCarActivity.class));
                return;
            // Every kind other than 0 ends up here, not only 1, so any unknown value also closes
            // the order screen.
            default:
                activity.finish();
        }
    }
}
