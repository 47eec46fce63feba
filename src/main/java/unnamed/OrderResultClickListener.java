/*
 * Click listener for an order result screen whose action code, fixed at construction, picks the
 * destination. Action 0 opens the payment screen with the activity's current order; any other code
 * opens the order management screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SO;

import java.io.Serializable;

public final class OrderResultClickListener implements View.OnClickListener {
    public final int action;
    public final OrderConfirmResultActivity activity;

    public OrderResultClickListener(OrderConfirmResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The order is read at click time, so changes to activity.order after construction
                // are picked up.
                SO so = this.activity.order;
                Intent intent = new Intent(this.activity, CommonPaymentActivity.class);
                intent.putExtra("__so__", so);
                // A bare null would be ambiguous among putExtra overloads; the cast selects the
                // Serializable one.
                intent.putExtra("__history__", (Serializable) null);
                intent.putExtra("__recharge_type__", "__device__");
                // Started for a result with request code 0, which the activity's result handling
                // receives.
                this.activity.startActivityForResult(intent, 0);
                break;
            default:
                this.activity.startActivity(new Intent(this.activity, OrderManageActivity.class));
                break;
        }
    }
}
