package mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;
import com.selvanor.mall.shop.dto.SODetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.StandIns;

/** The cart: a good added from its detail (once a colour), its count changed with - and +, a line removed. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void addChangeRemove() throws Exception {
        GoodDetailActivity detail = MallLogin.openGood(0);
        detail.addToCartButton.performClick();
        detail.addToCartButton.performClick();
        // performItemClick(null, 1, 1) selects the second colour at position 1 with id 1.
        detail.colorSelection.colorListView.performItemClick(null, 1, 1);
        detail.addToCartButton.performClick();
        // The cart count is the sum of the quantities: 2 + 1 = 3.
        assertEquals("3", detail.cartCountView.getText().toString());

        detail.cartButton.performClick();
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(2, cart.adapter.getCount());
        assertEquals("2", ((SODetail) cart.adapter.getItem(0)).getPurchase_quantity());
        // 597.0 = 2 × 199 + 1 × 199, the sum over both lines.
        assertEquals("597.0", cart.amountView.getText().toString());

        row(cart, 0).getChildAt(3).performClick();
        assertEquals("796.0", cart.amountView.getText().toString());
        // Child 1 is minus; three taps take 3 to 2 to 1, and the third tap leaves the quantity at
        // 1.
        row(cart, 0).getChildAt(1).performClick();
        row(cart, 0).getChildAt(1).performClick();
        row(cart, 0).getChildAt(1).performClick();
        assertEquals("1", ((SODetail) cart.adapter.getItem(0)).getPurchase_quantity());

        // Child 4 removes the line only after the dialog's positive button is pressed.
        row(cart, 1).getChildAt(4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal is posted to the main looper, so it must be idled before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cart.adapter.getCount());
        assertEquals("Black", ((SODetail) cart.adapter.getItem(0)).getColor_desc());
        assertEquals("199.0", cart.amountView.getText().toString());
    }

    /** The cart's row at position as the list shows it. */
    private static ViewGroup row(ShopCarActivity cart, int position) {
        // Built fresh on each call, so each row reflects the adapter's current state after a
        // click.
        return (ViewGroup) cart.adapter.getView(position, null, cart.listView);
    }
}
