/*
 * Checks the mall's refusals after a login. The address form keeps its screen open and shows a
 * toast for a blank field or a malformed mail. The order screen shows its empty hint when the user
 * has no orders. A PayPal payment cancelled at PayPal stores nothing locally and leaves the order
 * unpaid.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

/** The mall's rules: a shipping address needs every field and a valid mail, no orders show the empty hint, a cancelled PayPal payment pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class MallRulesTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void addressNeedsEveryFieldAndValidMail() throws Exception {
        // An empty intent is enough; addressForm points it at the form and waits for the three
        // countries.
        OrderConfirmShippingAddressActivity form = MallLogin.addressForm(new Intent());
        MallLogin.fill(form);
        // A single space counts as a missing city.
        form.cityEdit.setText(" ");
        form.sureButton.performClick();
        assertEquals("请填写所在城市", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.cityEdit.setText("Berlin");
        // fill never sets the mail, so this is the first mail the form sees; it lacks an "@".
        form.emailEdit.setText("buyer.example.com");
        form.sureButton.performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void noOrdersShowsEmptyHint() throws Exception {
        // Opened directly with no order placed, the list can only end empty, and the wait is on
        // the hint, not on the adapter.
        OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        StandIns.waitFor(() -> orders.emptyOrdersContainer.getVisibility() == View.VISIBLE);
        assertEquals(0, orders.adapter.getCount());
    }

    @Test
    public void cancelledPayPalPaysNothing() throws Exception {
        Intent placed = MallLogin.submitOrder(MallLogin.buyNow(0));
        OrderConfirmResultActivity result = Robolectric.buildActivity(OrderConfirmResultActivity.class, placed).setup().get();
        result.payButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(result).getNextStartedActivityForResult();
        CommonPaymentActivity pay = Robolectric.buildActivity(CommonPaymentActivity.class, asked.intent).setup().get();
        pay.paypalButton.performClick();
        // A cancel comes back with no data, unlike the approval payPalApproval builds.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(pay.isFinishing());
        // Nothing reaches the local table that keeps payments until the server takes them.
        assertEquals(0, MallLogin.keptPayments());
        shadowOf(result).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, result.payButton.getVisibility());
        // The order placed above stays first in the list with status "0", since no payment went
        // through.
        assertEquals("0", ((SO) MallLogin.orderManage().adapter.getItem(0)).getOrder_status());
    }
}
