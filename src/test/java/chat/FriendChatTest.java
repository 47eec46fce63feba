/*
 * Robolectric tests of the friend chat screen after a login as Me, with Bob as friend. A text
 * typed and sent must land in the local message cache and in what the server store keeps for Bob,
 * with the same protocol fingerprint in both. The more button must start ChatInfoFlutterActivity
 * with Bob's uid and nickname as extras. The transfer sheet must refuse an amount with three
 * decimals.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;
import support.StandIns;
import unnamed.ChatIntentFactory;
import unnamed.LocaleStrings;
import unnamed.ResizableBottomSheetFragment;

/** Friend chat: a typed text is sent to the friend over the IM link and shows in the chat; the title bar's more button opens the chat's info. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {

    private Store.User me;
    private Store.User friend;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        me = ChatLogin.user("me@example.com", "Me");
        friend = ChatLogin.user("bob@example.com", "Bob");
        Store.get().makeFriends(me.user_uid, friend.user_uid);
        ChatLogin.login("me@example.com");
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void sendText() throws Exception {
        // Opens the chat through ChatIntentFactory's friend intent rather than
        // ChatLogin.openFriendChat, which the other tests use.
        FriendChattingActivity chat = ChatLogin.open(FriendChattingActivity.class,
                ChatIntentFactory.createFriendChattingIntent(RuntimeEnvironment.getApplication(), friend.user_uid, false, 0L, false));
        chat.msgEditText.setText("hello");
        chat.sendBtn.performClick();
        ChatLogin.waitFor(() -> !chat.sending);
        // Reads item 0 of the friend's cached message list as the message just sent.
        Message sent = (Message) MyApplication.sInstance.imManager.userCache.getOrLoadMessages(chat, friend.user_uid).items.get(0);
        assertEquals("hello", sent.getText());
        // Matching fingerprints tie the shown message to the packet the server kept for the
        // offline friend.
        assertEquals(sent.getFingerPrintOfProtocal(), Store.get().takeOfflineMessages(friend.user_uid, me.user_uid).get(0).msg_content2);
        // A successful send leaves the input empty for the next text.
        assertEquals("", chat.msgEditText.getText().toString());
    }

    @Test
    public void moreButtonOpensChatInfo() throws Exception {
        FriendChattingActivity chat = ChatLogin.openFriendChat(friend.user_uid);
        chat.seeMoreBtn.performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatInfoFlutterActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(friend.user_uid, info.getStringExtra("__uid__"));
        assertEquals("Bob", info.getStringExtra("__nickname__"));
    }

    @Test
    public void transferOfMoreThanTwoDecimalsIsRefused() throws Exception {
        // 0.001 would go out as 0.00: the sheet refuses it and hands nothing to the wallet
        FriendChattingActivity chat = ChatLogin.openFriendChat(friend.user_uid);
        // Bottom-panel item 12 is the entry that opens the sheet waited for below.
        chat.bottomPanel.onItemClick(12);
        ResizableBottomSheetFragment[] sheet = new ResizableBottomSheetFragment[1];
        // The wait holds until the fragment is found under its tag and its send button is set; the
        // array keeps the found sheet for the steps after.
        ChatLogin.waitFor(() -> (sheet[0] = (ResizableBottomSheetFragment) chat.getSupportFragmentManager().findFragmentByTag("TransferSendBottomSheet")) != null
                && sheet[0].sendButton != null);
        sheet[0].amountInput.setText("0.001");
        sheet[0].passwordInput.setText("123456");
        sheet[0].sendButton.performClick();
        assertEquals(LocaleStrings.translate(chat, "chat_transfer_invalid_amount"), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet[0].sending);
    }
}
