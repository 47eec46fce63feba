package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import life.dp.app.R;
import standin.server.Store;
import unnamed.LocaleStrings;

/** Red packets: a packet sent to a friend waits on its payment screen while unpaid and goes back to the chat once paid; a group packet of equal shares. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /** Runs the main looper a status-check interval on, then tells whether cond holds. */
    private static boolean after3s(java.util.function.BooleanSupplier cond) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return cond.getAsBoolean();
    }

    @Test
    public void sentOnceThePaymentIsTaken() {
        Social.appStarted();
        Social.login("ann@example.com", "Ann");
        Store.User bob = Social.party("bob@example.com", "Bob");
        Intent sendIntent = new Intent(MyApplication.sInstance, RedPacketSendActivity.class).putExtra("__to_id__", bob.user_uid);
        RedPacketSendActivity send = Robolectric.buildActivity(RedPacketSendActivity.class, sendIntent).setup().get();
        send.amountEdit.setText("5");
        send.messageEdit.setText("Happy new year");
        send.sendButton.performClick();

        Intent payIntent = Social.nextStarted(send);
        RedPacketPaymentActivity pay = Robolectric.buildActivity(RedPacketPaymentActivity.class, payIntent).setup().get();
        Social.await("a second status check", () -> after3s(() -> pay.pollCount >= 2));
        assertFalse(pay.isFinishing());
        assertEquals(LocaleStrings.translate(pay, "red_packet_waiting_payment"), pay.statusText.getText().toString());

        Store.billing.markPaid(payIntent.getStringExtra("packet_id"));
        Social.await("the paid packet's screen closed", () -> after3s(pay::isFinishing));
        assertEquals(100, shadowOf(pay).getResultCode());
        shadowOf(send).receiveResult(payIntent, 100, shadowOf(pay).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals("5.00", shadowOf(send).getResultIntent().getStringExtra("amount"));
    }

    @Test
    public void groupPacketOfEqualSharesGoesToPayment() {
        Social.appStarted();
        String me = Social.register("ann@example.com", "Ann");
        Store.Group g = Social.group("Chess", me, Social.party("bob@example.com", "Bob").user_uid);
        Social.login("ann@example.com");
        Intent sendIntent = new Intent(MyApplication.sInstance, GroupRedPacketSendActivity.class).putExtra("__group_id__", g.g_id)
                .putExtra("__member_count__", 2);
        GroupRedPacketSendActivity send = Robolectric.buildActivity(GroupRedPacketSendActivity.class, sendIntent).setup().get();
        send.findViewById(R.id.rb_type_normal).performClick();
        send.countInput.setText("2");
        send.amountInput.setText("3");
        send.sendButton.performClick();

        Intent payIntent = Social.nextStarted(send);
        assertEquals(RedPacketPaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("6.00", payIntent.getStringExtra("amount"));
        assertEquals("USDT", payIntent.getStringExtra("currency"));
        assertEquals(g.g_id, payIntent.getStringExtra("receiver_uid"));
    }
}
