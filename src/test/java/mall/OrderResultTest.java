/*
 * Checks the result screen that follows placing an order. It is built from the intent that
 * submitOrder returns, and it shows the order id, the "$" currency and the 234.00 total. Pay
 * starts the payment screen for a result with the order and the "__device__" recharge type. A
 * RESULT_OK coming back hides the pay button. Check then starts order management.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIns;

/** The result screen of a placed order: it shows the order, pays it through the payment screen and opens the orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderResultTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void showPayAndCheck() throws Exception {
        // The order is placed from the first good, so its total matches the 234.00 seen on the
        // confirm screen.
        Intent placed = MallLogin.submitOrder(MallLogin.buyNow(0));
        SO order = (SO) placed.getSerializableExtra("SO");
        OrderConfirmResultActivity result = Robolectric.buildActivity(OrderConfirmResultActivity.class, placed).setup().get();
        assertEquals(order.getOrder_id(), result.orderIdView.getText().toString());
        // The screen shows the currency symbol and the amount in separate views.
        assertEquals("$", result.currencyView.getText().toString());
        assertEquals("234.00", result.amountView.getText().toString());

        result.payButton.performClick();
        ShadowActivity.IntentForResult pay = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(CommonPaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        // An order payment is marked "__device__", while a token recharge uses "__integral__" for
        // the same extra.
        assertEquals("__device__", pay.intent.getStringExtra("__recharge_type__"));
        assertEquals(order.getOrder_id(), ((SO) pay.intent.getSerializableExtra("__so__")).getOrder_id());
        // Only RESULT_OK is fed back here; the test expects the pay button to disappear once the
        // payment screen reports success.
        shadowOf(result).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, result.payButton.getVisibility());

        result.checkButton.performClick();
        // The check button starts order management directly, not for a result.
        assertEquals(OrderManageActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
