/*
 * Checks order management after one order has been placed. The list is loaded from the server and
 * is expected to hold that order at position 0. Child 1 of the row starts the payment screen for a
 * result. A click on the row itself starts the detail screen. Both screens receive the same order
 * under the "__so__" extra.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmDetailActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StandIns;

/** Order management: the user's orders come from the server; an unpaid one can be paid, a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderManageTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void listPayAndOpen() throws Exception {
        // placeOrder returns the placed SO, whose order_id identifies the list row and both
        // started intents.
        SO order = MallLogin.placeOrder(0);
        OrderManageActivity orders = MallLogin.orderManage();
        // With one order in the list, the empty-list container is hidden, and so is the cart
        // count.
        assertEquals(View.GONE, orders.emptyOrdersContainer.getVisibility());
        assertEquals(View.GONE, orders.shopCarCountView.getVisibility());
        assertEquals(order.getOrder_id(), ((SO) orders.adapter.getItem(0)).getOrder_id());

        ViewGroup row = (ViewGroup) orders.adapter.getView(0, null, orders.listView);
        // Child 1 of the row is the pay control, which starts the payment screen for a result.
        row.getChildAt(1).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals(CommonPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getOrder_id(), ((SO) pay.getSerializableExtra("__so__")).getOrder_id());

        // The same row view is reused, so the whole row's click opens the detail, unlike the pay
        // child's click.
        row.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderConfirmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getOrder_id(), ((SO) detail.getSerializableExtra("__so__")).getOrder_id());
    }
}
