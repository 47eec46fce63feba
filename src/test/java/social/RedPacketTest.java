/*
 * Tests red packets across the send screens, the payment screen, chat bubbles and the send sheet.
 * Each test starts the app and logs in on its own. paidPacket and packetMessage build packets
 * straight at the server and as chat message bodies. tapFirstBubble opens a packet's dialog from a
 * chat list. after3s moves the main looper's clock on, so the payment screen's timed status checks
 * run. A friend's packet goes through payment and comes back to the send screen. A group packet's
 * total is checked. A packet is claimed from its bubble, and an exhausted packet offers no
 * opening. The send sheet must stay closed after a late wallet answer, and must show the wallet
 * balance.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.im.dto.MsgBody4Group;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import life.dp.app.R;
import standin.server.Store;
import support.StandIns;
import unnamed.ChatIntentFactory;
import unnamed.LocaleStrings;
import unnamed.RedPacketOpenDialog;
import unnamed.RedPacketSendSheet;
import unnamed.ithub;

/** Red packets: a packet sent to a friend waits on its payment screen while unpaid and goes back to the chat once paid; a group packet of equal shares; a friend's packet claimed from its bubble; a group packet whose shares are all taken; the send sheet's balance. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /** Runs the main looper a status-check interval on, then tells whether cond holds. */
    private static boolean after3s(java.util.function.BooleanSupplier cond) {
        // idleFor runs tasks posted up to 3 s ahead on the virtual clock. Inside Social.await,
        // every poll moves the clock another 3 s, so checks keep firing until cond holds.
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
        // pollCount of at least 2 shows the screen checked the unpaid packet more than once, yet
        // stayed open showing the waiting text.
        Social.await("a second status check", () -> after3s(() -> pay.pollCount >= 2));
        assertFalse(pay.isFinishing());
        assertEquals(LocaleStrings.translate(pay, "red_packet_waiting_payment"), pay.statusText.getText().toString());

        // The packet id the send screen handed the payment screen is marked paid, so the next
        // status check sees it and closes the screen.
        Store.billing.markPaid(payIntent.getStringExtra("packet_id"));
        Social.await("the paid packet's screen closed", () -> after3s(pay::isFinishing));
        // The payment screen closes with result code 100. Its result is handed back to the send
        // screen, which then finishes with RESULT_OK. The amount comes back as "5.00" from the "5"
        // typed.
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
        // With the normal type, the amount is per share: 2 shares of 3 give the "6.00" total
        // checked below. The receiver is the group id rather than a user.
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

    /** A packet of the sender's, paid, at the server (one share; gid null: for receiverUid alone); its id. */
    private static String paidPacket(String senderUid, String gid, String amount, String receiverUid) {
        // The reply's return value is parsed as JSON for its packet_id. The packet is marked paid
        // at once, so recipients can claim it without any payment screen.
        String packetId = JSON.parseObject(String.valueOf(HttpApi.createRedPacket(senderUid, gid, 1, 1, amount, "USDT", "For you",
                receiverUid).getReturnValue())).getString("packet_id");
        Store.billing.markPaid(packetId);
        return packetId;
    }

    /** The red packet message (type 10) for a packet, as the sender's chat writes it. */
    private static String packetMessage(String packetId, String amount) {
        return "{\"packet_id\":\"" + packetId + "\",\"amount\":\"" + amount + "\",\"currency\":\"USDT\",\"message\":\"For you\",\"status\":1}";
    }

    /** Taps the bubble of the first message of a chat's list once it shows; the dialog that opens. */
    private static Dialog tapFirstBubble(ListView list) {
        // The list fills asynchronously, so the first row is awaited. Idling after the click lets
        // the dialog show before it is fetched as the latest dialog.
        Social.await("the packet's bubble", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.mv_chatcontent_main_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void friendsPacketIsClaimedFromItsBubble() {
        Social.appStarted();
        String ann = Social.login("ann@example.com", "Ann").getUser_uid();
        Store.User bob = Social.party("bob@example.com", "Bob");
        Social.befriend(bob);
        // Bob sent it while Ann's chat was closed: the IM server hands it over when he comes online
        String packetId = paidPacket(bob.user_uid, null, "5.00", ann);
        // The type 10 message is kept under id "fp-" plus the packet id before the push to Ann, so
        // it is there when her chat opens.
        StandIns.keepFriendMessage(bob.user_uid, ann, 10, packetMessage(packetId, "5.00"), "fp-" + packetId);
        Store.get().push(ann, 1, bob.user_uid);

        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class,
                ChatIntentFactory.createFriendChattingIntent(MyApplication.sInstance, bob.user_uid, false, 0L, false)).setup().get();
        // The dialog the bubble opens carries the claim button.
        tapFirstBubble(chat.listView).findViewById(R.id.btn_claim_red_packet).performClick();
        Social.await("the claim's answer", () -> ShadowToast.getLatestToast() != null);
        // The toast shows "5", while the server detail below keeps "5.00". The success text shows
        // the amount without its trailing zeros.
        assertEquals(LocaleStrings.formatText(chat, "red_packet_claim_success_format", "5", "USDT"),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_small_toast_text)).getText().toString());
        // my_amount in the packet detail for Ann proves the claim was recorded at the server, not
        // only announced.
        assertEquals("5.00", JSON.parseObject(String.valueOf(HttpApi.queryRedPacketDetail(packetId, ann).getReturnValue()))
                .getString("my_amount"));
    }

    @Test
    public void groupPacketWithAllSharesTakenOffersNoOpening() {
        Social.appStarted();
        String ann = Social.register("ann@example.com", "Ann");
        Store.User bob = Social.party("bob@example.com", "Bob");
        Store.User carol = Social.party("carol@example.com", "Carol");
        // Bob owns the group; Ann and Carol are its members.
        Store.Group g = Social.group("Chess", bob.user_uid, ann, carol.user_uid);
        Social.login("ann@example.com");
        // The packet has one share for the whole group. Carol claims it before Ann's chat opens,
        // so no share remains for Ann.
        String packetId = paidPacket(bob.user_uid, g.g_id, "2", null);
        HttpApi.claimRedPacket(packetId, carol.user_uid, "Carol");
        Store.get().push(ann, 45, new Gson().toJson(MsgBody4Group.constructGroupChatMsgBody(10, bob.user_uid, "Bob", g.g_id,
                packetMessage(packetId, "2"), null, null)));

        GroupChattingActivity chat = Robolectric.buildActivity(GroupChattingActivity.class,
                ChatIntentFactory.createGroupChattingIntent(MyApplication.sInstance, g.g_id, g.g_name, false)).setup().get();
        RedPacketOpenDialog open = (RedPacketOpenDialog) tapFirstBubble(chat.listView);
        // The dialog hides its progress once it has the packet's state from the server; only then
        // are the hint and button final.
        Social.await("the packet's state", () -> open.loadingProgress.getVisibility() == View.GONE);
        assertEquals(LocaleStrings.translate(chat, "red_packet_finished"), open.statusHintView.getText().toString());
        assertEquals(View.GONE, open.openButton.getVisibility());
    }

    /** Ann's chat with her friend Bob. */
    private static FriendChattingActivity chatWithBob() {
        Social.appStarted();
        Social.login("ann@example.com", "Ann");
        Store.User bob = Social.party("bob@example.com", "Bob");
        Social.befriend(bob);
        return Robolectric.buildActivity(FriendChattingActivity.class,
                ChatIntentFactory.createFriendChattingIntent(MyApplication.sInstance, bob.user_uid, false, 0L, false)).setup().get();
    }

    /**
     * Shows, idles and dismisses the sheet while holding ithub's class lock, so any code that
     * takes that lock runs only after the dismissal. The 500 ms sleep and the idle let that work
     * finish and post its result. The sheet must still not be added afterwards.
     */
    @Test
    public void sheetClosedBeforeTheWalletAnswersStaysClosed() throws Exception {
        FriendChattingActivity chat = chatWithBob();
        // as the chat's "+" panel opens it
        RedPacketSendSheet sheet = new RedPacketSendSheet();
        Bundle args = new Bundle();
        args.putInt("chat_type", 0);
        args.putString("to_id", chat.friendId);
        sheet.setArguments(args);
        synchronized (ithub.class) { // the wallet is slow: its currencies come once the sheet is closed
            sheet.show(chat.getSupportFragmentManager(), "RedPacketSendBottomSheet");
            shadowOf(Looper.getMainLooper()).idle();
            sheet.dismissNow();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void sheetShowsTheWalletsBalanceOfTheFirstCurrency() {
        FriendChattingActivity chat = chatWithBob();
        // ithub.rates is shared by the whole class, so the entry is cleared in finally and cannot
        // leak into later tests.
        ithub.rates.add(new String[] { "USDT", "12.50" });
        try {
            // The bottom panel's item click, as the chat's "+" panel performs it, adds the sheet
            // under the tag looked up next.
            chat.bottomPanel.onItemClick(11);
            shadowOf(Looper.getMainLooper()).idle();
            RedPacketSendSheet sheet = (RedPacketSendSheet) chat.getSupportFragmentManager().findFragmentByTag("RedPacketSendBottomSheet");
            // The balance arrives after the sheet opens, so its text is polled until it includes
            // the first currency's "12.50".
            Social.await("the wallet's balance", () -> sheet.balanceText.getText().toString().contains("12.50"));
        } finally {
            ithub.rates.clear();
        }
    }
}
