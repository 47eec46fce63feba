/*
 * Robolectric tests of the temporary chat with Dave, a registered user who is not Me's friend. One
 * test sends a text and checks the local cache and the copy kept for Dave, whose chat_type must be
 * "1" and whose fingerprint must match. The other first routes a guest message from Dave into the
 * app so that a guest-chat alarm row exists. It then replies from the chat screen and checks that
 * the row takes the reply as content but keeps Dave as title.
 */
package chat;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.im.dto.MsgBody4Guest;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;
import unnamed.AlarmMessage;
import unnamed.AlarmsProvider;
import unnamed.ChatIntentFactory;
import unnamed.ImMessageRouter;
import unnamed.MessageDispatcher;
import unnamed.ObservableList;

/** Guest chat: a text to someone who is no friend goes out as a guest message and shows in the chat; the chat's row keeps the guest's name after a reply. */
@RunWith(RobolectricTestRunner.class)
public class GuestChatTest {

    private Store.User me;
    private Store.User dave;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        me = ChatLogin.user("me@example.com", "Me");
        dave = ChatLogin.user("dave@example.com", "Dave");
        ChatLogin.login("me@example.com");
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void sendText() throws Exception {
        TempChattingActivity chat = ChatLogin.open(TempChattingActivity.class,
                ChatIntentFactory.createTempChattingIntent(RuntimeEnvironment.getApplication(), dave.user_uid, "Dave", false));
        chat.msgEdit.setText("hello stranger");
        chat.sendBtn.performClick();
        ChatLogin.waitFor(() -> !chat.isInitialized);
        Message sent = (Message) MyApplication.sInstance.imManager.userCache.getOrLoadMessages(chat, dave.user_uid).items.get(0);
        assertEquals("hello stranger", sent.getText());
        Store.OfflineMessage forDave = Store.get().takeOfflineMessages(dave.user_uid, me.user_uid).get(0);
        assertEquals("1", forDave.chat_type);
        assertEquals(sent.getFingerPrintOfProtocal(), forDave.msg_content2);
    }

    @Test
    public void guestRowKeepsItsNameAfterAReply() throws Exception {
        // Builds the JSON body of a guest message from Dave, named "Dave", to Me.
        String body = new Gson().toJson(MsgBody4Guest.constructGuestChatMsgBody(0, dave.user_uid, "Dave", me.user_uid, "Hello, I am Dave"));
        // Hands the packet to the router directly with type 43, the same type ImLinkTest uses for
        // guest texts over the link, so no socket is involved.
        ImMessageRouter.dispatchMessage(ProtocalFactory.createCommonData(body, dave.user_uid, me.user_uid, true, Protocal.genFingerPrint(), 43));
        AlarmsProvider alarms = MyApplication.sInstance.imManager.notificationHelper;
        // The reply below must update an existing row, so the test first waits for the alarm row
        // that the incoming message creates.
        ChatLogin.waitFor(() -> alarms.indexOfAlarm(MessageDispatcher.ALARM_GUEST_CHAT, dave.user_uid) != -1);
        TempChattingActivity chat = ChatLogin.open(TempChattingActivity.class,
                ChatIntentFactory.createTempChattingIntent(RuntimeEnvironment.getApplication(), dave.user_uid, "Dave", false));
        chat.msgEdit.setText("Hi Dave");
        chat.sendBtn.performClick();
        AlarmMessage[] row = new AlarmMessage[1];
        // Looks up the row's position afresh on each poll and waits until its content is the
        // reply; the title is then read from that same row.
        ChatLogin.waitFor(() -> "Hi Dave".equals((row[0] = (AlarmMessage) ((ObservableList) alarms.tertiary).items.get(
                alarms.indexOfAlarm(MessageDispatcher.ALARM_GUEST_CHAT, dave.user_uid))).content));
        assertEquals("Dave", row[0].title);
    }
}
