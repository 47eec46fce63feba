/*
 * Opens the payment screen for one order when a row's pay control is clicked. It looks up the
 * order at position in the owning adapter's orders and starts CommonPaymentActivity for result
 * with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SO;

import java.io.Serializable;

public final class OrderPaymentClickListener implements View.OnClickListener {
    public final OrderListAdapter owner;
    /**
     * Index into the owner's orders, set for each row; it starts at 0.
     */
    public int position;

    public OrderPaymentClickListener(OrderListAdapter owner) {
        this.owner = owner;
        this.position = 0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OrderListAdapter orderListOwner = this.owner;
        SO o = (SO) orderListOwner.orders.get(this.position);
        OrderManageActivity orderManageActivity = (OrderManageActivity) orderListOwner.activity;
        Intent intent = new Intent(orderManageActivity, CommonPaymentActivity.class);
        // The order goes in as an extra, with no history and the device recharge type.
        intent.putExtra("__so__", o);
        intent.putExtra("__history__", (Serializable) null);
        intent.putExtra("__recharge_type__", "__device__");
        orderManageActivity.startActivityForResult(intent, 0);
    }

}
