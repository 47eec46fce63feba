/*
 * Checks token recharge. The recharge screen loads three packs from the server together with a
 * balance of 0. buyPack picks the second pack, starts the payment screen, approves its PayPal
 * intent and passes the payment screen's result code back to the recharge screen. The balance and
 * the history change only once Store.billing has marked the pay key as paid. An unpaid key is kept
 * until a later start of the mall main screen reports it again. A separate test checks that a
 * failed balance query leaves the shown balance unchanged.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.score.RechargeActivity;
import com.selsatec.mall.logic.score.RechargeHistoryActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.score.dto.TokenRechangeHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;
import support.StandIns;
import unnamed.MultiPurposeTask;

/** Recharge: a choice of the server's packs is paid through PayPal; the tokens and the history show it once the payment service took it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Kept from login so the history entry's user_uid can be compared with it.
     */
    private UserEntity user;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        user = MallLogin.login("buyer@example.com");
    }

    @Test
    public void rechargeAndHistory() throws Exception {
        // The key is marked paid before buying, so the first report of the payment already
        // succeeds.
        Store.billing.markPaid("PAY-R1");
        RechargeActivity recharge = buyPack("PAY-R1");
        // The balance reloads asynchronously after the payment, so the test polls for the 600
        // tokens of the chosen pack.
        StandIns.waitFor(() -> "600".equals(recharge.scoreAmountView.getText().toString()));

        recharge.goToHistoryButton.performClick();
        RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        // Exactly one history entry is expected: the recharge just paid.
        StandIns.waitFor(() -> history.historyAdapter.getCount() == 1);
        TokenRechangeHistory paid = (TokenRechangeHistory) history.historyAdapter.getItem(0);
        assertEquals("600", paid.getHistory_token());
        // The history records both the tokens (600) and the money paid (6.00) under the PayPal pay
        // key.
        assertEquals("6.00", paid.getHistory_amount());
        assertEquals("PAY-R1", paid.getPay_key());
        assertEquals(user.getUser_uid(), paid.getUser_uid());
    }

    @Test
    public void unpaidRechargeKeptUntilPaid() throws Exception {
        // PAY-R2 is not marked paid, so the payment is kept for a later report instead of being
        // dropped.
        RechargeActivity recharge = buyPack("PAY-R2");
        assertEquals(1, MallLogin.keptPayments());
        recharge.refreshButton.performClick();
        // Refresh reloads the three packs, and the test waits for them before reading the balance.
        StandIns.waitFor(() -> recharge.historyAdapter.getCount() == 3);
        // The balance stays 0 while the payment is unconfirmed.
        assertEquals("0", recharge.scoreAmountView.getText().toString());

        Store.billing.markPaid("PAY-R2");
        // Opening the mall main screen reports the kept payments again; the count reaching 0 shows
        // it was accepted.
        MallLogin.mallMain();
        StandIns.waitFor(() -> MallLogin.keptPayments() == 0);
        // A second refresh is needed, because the screen does not reload the balance on its own
        // after the kept payment clears.
        recharge.refreshButton.performClick();
        StandIns.waitFor(() -> "600".equals(recharge.scoreAmountView.getText().toString()));
    }

    @Test
    public void failedBalanceQueryLeavesTheBalance() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The first successful load must finish first, so the failed completion below is the last
        // one the screen sees.
        StandIns.waitFor(() -> "0".equals(recharge.scoreAmountView.getText().toString()));
        // The task is completed by hand with an unsuccessful response, without any server call.
        new MultiPurposeTask(recharge, recharge).complete(new DataFromServer().setSuccess(false));
        assertEquals("0", recharge.scoreAmountView.getText().toString());
    }

    /** Chooses the server's second pack (600 tokens for 6.00) and pays it through PayPal, approved under payKey. */
    private static RechargeActivity buyPack(String payKey) throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Both the three packs and the initial balance of 0 must have loaded before a pack is
        // chosen.
        StandIns.waitFor(() -> recharge.historyAdapter.getCount() == 3 && "0".equals(recharge.scoreAmountView.getText().toString()));
        assertEquals(View.GONE, recharge.emptyHintLayout.getVisibility());
        // Tapping position 1 copies the second pack into the form: 600 tokens for 6.00.
        recharge.historyAdapter.getView(1, null, recharge.historyListView).performClick();
        assertEquals("600", recharge.scoreCountEdit.getText().toString());
        assertEquals("6.00", recharge.payAmountView.getText().toString());

        recharge.buyButton.performClick();
        ShadowActivity.IntentForResult buy = shadowOf(recharge).getNextStartedActivityForResult();
        // The recharge screen tags its payment with the "__integral__" type.
        assertEquals("__integral__", buy.intent.getStringExtra("__recharge_type__"));
        CommonPaymentActivity pay = Robolectric.buildActivity(CommonPaymentActivity.class, buy.intent).setup().get();
        pay.paypalButton.performClick();
        Intent paypal = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        // The approval intent from MallLogin acts as PayPal's confirmation for payKey.
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_OK, MallLogin.payPalApproval(paypal, payKey));
        // The payment screen's own result code is passed on, so the recharge screen sees whatever
        // that screen decided.
        shadowOf(recharge).receiveResult(buy.intent, shadowOf(pay).getResultCode(), null);
        return recharge;
    }
}
