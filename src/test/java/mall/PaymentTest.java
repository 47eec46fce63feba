package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SO;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;
import support.StandIns;

/**
 * Paying an order on the payment screen through PayPal: the payment screen's intent, PayPal's
 * confirmation reported to the server; the order is paid only when the payment service took the
 * pay key, otherwise it stays unpaid and the payment is kept; the mall reports it again once paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private SO order;
    private CommonPaymentActivity pay;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
        order = MallLogin.placeOrder(0);
        OrderManageActivity orders = MallLogin.orderManage();
        ((android.view.ViewGroup) orders.adapter.getView(0, null, orders.listView)).getChildAt(1).performClick();
        pay = Robolectric.buildActivity(CommonPaymentActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void paidOrder() throws Exception {
        Intent paypal = payPal();
        Store.billing.markPaid("PAY-7");
        approve(paypal, "PAY-7");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("1", newestOrder().getOrder_status());
        assertEquals(0, MallLogin.keptPayments());
    }

    @Test
    public void unpaidOrderKeptUntilPaid() throws Exception {
        approve(payPal(), "PAY-8");
        assertEquals("0", newestOrder().getOrder_status());
        assertEquals(1, MallLogin.keptPayments());

        Store.billing.markPaid("PAY-8");
        MallLogin.mallMain();
        StandIns.waitFor(() -> MallLogin.keptPayments() == 0);
        assertEquals("1", newestOrder().getOrder_status());
    }

    /** Taps the PayPal button: the PayPal payment screen for the order's total. */
    private Intent payPal() throws Exception {
        pay.paypalButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(999, started.requestCode);
        JSONObject payment = started.intent.<PayPalPayment>getParcelableExtra(PaymentActivity.EXTRA_PAYMENT).toJSONObject();
        assertEquals(0, new BigDecimal("234.00").compareTo(new BigDecimal(payment.getString("amount"))));
        assertEquals("USD", payment.getString("currency_code"));
        assertEquals("Order num: " + order.getOrder_id(), payment.getString("short_description"));
        return started.intent;
    }

    /** PayPal's part: the payment screen comes back approved under payId, as the SDK's confirmation. */
    private void approve(Intent paypal, String payId) {
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_OK, MallLogin.payPalApproval(paypal, payId));
        assertTrue(pay.isFinishing());
    }

    /** The user's newest order as order management shows it (loaded after the payment was reported). */
    private static SO newestOrder() throws Exception {
        OrderManageActivity orders = MallLogin.orderManage();
        return (SO) orders.adapter.getItem(0);
    }
}
