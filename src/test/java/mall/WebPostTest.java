/*
 * Checks express checkout through the web page. The test writes the checkout URL and the seller
 * account into the app config, places an order and opens its payment screen from the result
 * screen. The express button starts WebPostActivity under request code 998 with a URL-encoded form
 * under "__data__". WebPostActivity posts that form to the configured URL. Back pressed on a
 * history entry carrying st=Completed finishes it with RESULT_OK, and that result then finishes
 * the payment screen.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.WebPostActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selvanor.mall.shop.dto.SO;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIns;
import unnamed.AppEnvironment;

/** Express checkout: the payment screen posts the order's form to the checkout page in WebPostActivity; the completed page pays. */
@RunWith(RobolectricTestRunner.class)
public class WebPostTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void checkoutPageCompletes() throws Exception {
        // The checkout page lives on the server origin given by the app.server.origin system
        // property.
        String checkout = System.getProperty("app.server.origin") + "/checkout";
        // Both config entries must be set before the payment screen builds its form, since the
        // form reads them.
        AppEnvironment.getInstance().getConfigMap().put("__express_check_out_url__", checkout);
        AppEnvironment.getInstance().getConfigMap().put("__seller_acount__", "seller@example.com");
        Intent placed = MallLogin.submitOrder(MallLogin.buyNow(0));
        SO order = (SO) placed.getSerializableExtra("SO");
        OrderConfirmResultActivity result = Robolectric.buildActivity(OrderConfirmResultActivity.class, placed).setup().get();
        result.payButton.performClick();
        CommonPaymentActivity pay = Robolectric.buildActivity(CommonPaymentActivity.class,
                shadowOf(result).getNextStartedActivityForResult().intent).setup().get();
        pay.expressCheckoutButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        // Express checkout uses request code 998, next to the 999 the PayPal flow uses.
        assertEquals(998, started.requestCode);
        String form = started.intent.getStringExtra("__data__");
        assertTrue(form, form.contains("item_number=" + order.getOrder_id()));
        assertTrue(form, form.contains("amount=234.00"));
        // The form is URL-encoded, so the @ of the seller account appears as %40.
        assertTrue(form, form.contains("business=seller%40example.com"));

        WebPostActivity web = Robolectric.buildActivity(WebPostActivity.class, started.intent).setup().get();
        assertEquals(checkout, web.url);
        // The post body is the same form string, sent as UTF-8 bytes.
        assertEquals(form, new String(web.postData, StandardCharsets.UTF_8));
        // Two history entries are pushed so the current page is the one whose URL carries
        // st=Completed.
        shadowOf(web.webView).pushEntryToHistory(checkout);
        shadowOf(web.webView).pushEntryToHistory(checkout + "?st=Completed");
        // Back is what makes the screen inspect the current URL and finish, here with RESULT_OK
        // because the page is completed.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // The OK from the web screen is delivered by its requesting intent, and the payment screen
        // then closes.
        shadowOf(pay).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
    }
}
