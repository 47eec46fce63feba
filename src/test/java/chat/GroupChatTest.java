/*
 * Robolectric test of sending a text in a group chat. Me and Carol are put in a group named Team,
 * and Me logs in and sends "hi all". The test then checks the group's local chat history and the
 * copy the server store keeps for Carol, which must carry the group id and the same fingerprint.
 */
package chat;

import static org.junit.Assert.assertEquals;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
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

/** Group chat: a typed text goes to the group through the IM server and shows in the group's chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private Store.User carol;
    private Store.Group team;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Store.User me = ChatLogin.user("me@example.com", "Me");
        carol = ChatLogin.user("carol@example.com", "Carol");
        team = StandIns.group("Team", me, carol);
        ChatLogin.login("me@example.com");
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void sendText() throws Exception {
        GroupChattingActivity chat = ChatLogin.open(GroupChattingActivity.class,
                ChatIntentFactory.createGroupChattingIntent(RuntimeEnvironment.getApplication(), team.g_id, team.g_name, false));
        chat.msgEdit.setText("hi all");
        chat.sendBtn.performClick();
        ChatLogin.waitFor(() -> !chat.isRecordingReady);
        // The history is keyed by the group id, not by a user uid as in a friend chat.
        Message sent = (Message) MyApplication.sInstance.imManager.chatHistory.getOrLoadMessages(chat, team.g_id).items.get(0);
        assertEquals("hi all", sent.getText());
        // Carol's copy is taken with null as the second argument, where the friend tests pass the
        // sender's uid.
        Store.OfflineMessage forCarol = Store.get().takeOfflineMessages(carol.user_uid, null).get(0);
        assertEquals(team.g_id, forCarol.group_id);
        assertEquals(sent.getFingerPrintOfProtocal(), forCarol.msg_content2);
    }
}
