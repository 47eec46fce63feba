/*
 * Checks an order's detail screen and its comment flow, starting from a freshly placed order.
 * setUp places one order and opens its detail through openDetail. openDetail clicks the first row
 * of order management, builds the detail screen from the started intent and waits until the lines
 * loaded from the server number one. The comment test taps the row's comment control, submits the
 * comment screen, hands RESULT_OK back to the detail screen, and then opens a fresh detail to read
 * the flag the server saved.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.selsatec.mall.logic.shop.OrderConfirmCommentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmDetailActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.mall.shop.dto.SODetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIns;

/** An order's detail: the order and its lines (from the server); a line's comment goes to the server and marks it evaluated. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private OrderConfirmDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
        // The first good is ordered, so the newest order at list position 0 holds exactly one
        // line.
        MallLogin.placeOrder(0);
        detail = openDetail();
    }

    /** The detail of the user's newest order, opened from order management, its lines loaded. */
    private static OrderConfirmDetailActivity openDetail() throws Exception {
        // Reloads order management each time it is called, so a second call after commenting sees
        // the server's current state.
        OrderManageActivity orders = MallLogin.orderManage();
        orders.adapter.getView(0, null, orders.listView).performClick();
        OrderConfirmDetailActivity detail = Robolectric.buildActivity(OrderConfirmDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The lines arrive asynchronously after setup, so the helper polls until the adapter holds
        // the single expected line.
        StandIns.waitFor(() -> detail.adapter.getCount() == 1);
        return detail;
    }

    @Test
    public void showsOrderAndLines() {
        assertEquals(detail.order.getOrder_id(), detail.orderIdView.getText().toString());
        assertEquals("234.00", detail.totalView.getText().toString());
        // This is the status text the screen shows for a newly placed order that has not yet been
        // paid.
        assertEquals("未付款", detail.statusView.getText().toString());
        assertEquals("Ann", detail.consigneeNameView.getText().toString());
        assertEquals("Main St 1", detail.addressView.getText().toString());
        assertEquals("UPS", detail.transferView.getText().toString());
        SODetail line = (SODetail) detail.adapter.getItem(0);
        assertEquals("1", line.getDevice_id());
        assertEquals("Black", line.getColor_desc());
    }

    @Test
    public void commentMarksLineEvaluated() throws Exception {
        ((ViewGroup) detail.adapter.getView(0, null, detail.listView)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        // The detail screen asks for the comment under its own INT_REQUEST_OPERATION code, so the
        // returned result is routed back by that constant.
        assertEquals(OrderConfirmDetailActivity.INT_REQUEST_OPERATION, asked.requestCode);
        OrderConfirmCommentActivity comment = Robolectric.buildActivity(OrderConfirmCommentActivity.class, asked.intent).setup().get();
        comment.ratingBar.setRating(4);
        comment.reviewContentEdit.setText("Works well");
        comment.submitButton.performClick();
        // Submitting posts to the server asynchronously, so the test waits until the comment
        // screen finishes itself.
        StandIns.waitFor(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // A rating of 4 stars is stored as the string "4" in the comment's eva_score.
        assertEquals("4", comment.comment.getEva_score());

        // Robolectric finds the request code from the requesting intent, so passing asked.intent
        // delivers RESULT_OK to the detail screen's result handler.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // After the result, the line's row has only one child, meaning the comment control is
        // gone.
        assertEquals(1, ((ViewGroup) detail.adapter.getView(0, null, detail.listView)).getChildCount());
        // A newly opened detail reloads the line from the server, so is_evaluate "1" shows that
        // the server recorded the evaluation.
        assertEquals("1", ((SODetail) openDetail().adapter.getItem(0)).getIs_evaluate());
    }
}
