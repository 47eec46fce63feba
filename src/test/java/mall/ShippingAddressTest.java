/*
 * Checks the shipping address form and its round trip. A blank intent opens the form with the
 * email filled in from the logged-in user. MallLogin.fill enters the consignee, and the sure
 * button finishes the form with RESULT_OK and an SOConsigneeInfo under "__consignee$info$dto__".
 * Reopening the form with that info under "__dataForInit__" must fill the fields again, including
 * the country spinner.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StandIns;

/** The shipping address form: the countries come from the server, the filled form goes back as the consignee, and opens filled again. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void fillAndReopen() throws Exception {
        OrderConfirmShippingAddressActivity form = MallLogin.addressForm(new Intent());
        // The email is prefilled before anything is typed, taken from the account that logged in.
        assertEquals("buyer@example.com", form.emailEdit.getText().toString());
        MallLogin.fill(form);
        form.sureButton.performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The returned consignee carries the country as an id string rather than a name.
        SOConsigneeInfo info = (SOConsigneeInfo) shadowOf(form).getResultIntent().getSerializableExtra("__consignee$info$dto__");
        assertEquals("Lee", info.getConsignee_surname());
        // Country id "2" is expected; on reopening the same country sits at spinner position 1.
        assertEquals("2", info.getCountry_of_consignee());
        assertEquals("Berlin", info.getCity_of_consignee());

        // The info returned by the first form becomes the init data of the second one.
        OrderConfirmShippingAddressActivity again = MallLogin.addressForm(new Intent().putExtra("__dataForInit__", info));
        // The fields fill only after the countries have loaded from the server, so the test waits
        // for the surname.
        StandIns.waitFor(() -> "Lee".equals(again.suNameEdit.getText().toString()));
        assertEquals(1, again.countrySpinner.getSelectedItemPosition());
        // Fields not asserted on the result, such as the postal code, must survive the round trip
        // too.
        assertEquals("12345", again.codeEdit.getText().toString());
    }
}
