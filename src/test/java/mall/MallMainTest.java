/*
 * Checks the mall main screen after a login: the server's two goods fill the list, a tap on a good
 * starts its detail screen with that good passed in the intent, and the title bar's right button
 * starts the order management screen.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selsatec.mall.MainActivity;
import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIns;

/** The mall main screen: the goods on sale come from the server, a tap opens a good, the title bar opens the orders. */
@RunWith(RobolectricTestRunner.class)
public class MallMainTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void goodsLoadAndOpen() throws Exception {
        MainActivity main = MallLogin.mallMain();
        ListView goods = MallLogin.find(main.getWindow().getDecorView(), ListView.class);
        assertEquals(2, goods.getAdapter().getCount());

        // Position 1 is the second good; with "Phone" listed first, this one is "Watch".
        goods.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole good as a serialized Device under this key.
        assertEquals("Watch", ((Device) detail.getSerializableExtra("__goodInfoForInit__")).getDevice_short_name());

        main.titleBar.rightGeneralButton.performClick();
        // getNextStartedActivity takes the intent off the queue, so this call sees only the order
        // screen's intent, not the detail one.
        assertEquals(OrderManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
