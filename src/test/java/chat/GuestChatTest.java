package chat;

import static org.junit.Assert.assertEquals;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;
import unnamed.ChatIntentFactory;

/** Guest chat: a text to someone who is no friend goes out as a guest message and shows in the chat. */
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
}
