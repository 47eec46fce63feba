/*
 * Checks the order confirmation screen reached by buying the first good at once. setUp logs a
 * buyer in and opens the confirm screen through MallLogin.buyNow(0), and each test drives that one
 * screen instance. Without a consignee, tapping the generate button must start the address form
 * for a result. With a consignee, MallLogin.submitOrder returns the intent for the result screen,
 * carrying the placed order. Both tests also count the observers left registered in the app
 * environment, which should be one while the address is pending and none once the order is
 * submitted.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.mall.shop.dto.SO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIns;
import unnamed.AppEnvironment;
import unnamed.ObserverRegistry;

/** Confirming an order bought from a good's detail: without a consignee it asks for the address; with one it submits the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /**
     * Kept from login so the submitted order's for_user_uid can be compared with the logged-in
     * user's uid.
     */
    private UserEntity user;
    private OrderComfirmActivity confirm;

    @Before
    public void setUp() throws Exception {
        // Runs before the login so the server store and environment exist when MallLogin talks to
        // them.
        StandIns.start();
        user = MallLogin.login("buyer@example.com");
        confirm = MallLogin.buyNow(0);
    }

    @Test
    public void withoutConsigneeAsksForAddress() {
        // The total is already 234.00 before any tap, so it comes from the bought good and not
        // from the submitted order.
        assertEquals("234.00", MallLogin.text(confirm.amountHolder.totalAmountView));
        confirm.genOrderButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(OrderConfirmShippingAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The address form is expected under request code 990, the code the confirm screen's
        // result handling must match.
        assertEquals(990, asked.requestCode);
        // One observer stays registered while the screen waits for an address; the submit test
        // expects the registry to be empty again afterwards.
        assertEquals(1, ((ObserverRegistry) AppEnvironment.getInstance().observers).items.size());
    }

    @Test
    public void withConsigneeSubmitsOrder() throws Exception {
        // submitOrder fills in the consignee and generates the order, then returns the intent that
        // would start the result screen.
        Intent result = MallLogin.submitOrder(confirm);
        assertEquals("Lee Ann", MallLogin.text(confirm.consigneeHolder.nameView));
        assertEquals("United States, Berlin", MallLogin.text(confirm.consigneeHolder.countryAndCityView));
        assertEquals(OrderConfirmResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the placed order as a serialized SO under the "SO" extra.
        SO order = (SO) result.getSerializableExtra("SO");
        assertNotNull(order.getOrder_id());
        assertEquals(user.getUser_uid(), order.getFor_user_uid());
        assertEquals("234.00", order.getOrder_total());
        assertEquals("Berlin", order.getSoConsigneeInfo().getCity_of_consignee());
        assertTrue(((ObserverRegistry) AppEnvironment.getInstance().observers).items.isEmpty());
    }
}
