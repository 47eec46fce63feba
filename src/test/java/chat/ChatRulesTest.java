package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.im.dto.MsgBody4Group;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.MessageFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import life.dp.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.server.Store;
import support.StandIns;
import unnamed.AppConstants;
import unnamed.ChatIntentFactory;
import unnamed.LocaleStrings;
import unnamed.PopupMenuBuilder;
import unnamed.SendConfig;

/** The rules the chat screens check before a message goes out: pending sends, non-friends, size limits, the revoke window, a muted group. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    private Store.User me;
    private Store.User bob;
    /**
     * Registered but never made a friend of Me, so a chat with Dave meets the non-friend rule.
     */
    private Store.User dave;
    /**
     * Bob is passed first; the muted-group test treats him as the owner.
     */
    private Store.Group quiet;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        me = ChatLogin.user("me@example.com", "Me");
        bob = ChatLogin.user("bob@example.com", "Bob");
        dave = ChatLogin.user("dave@example.com", "Dave");
        // Only Me and Bob are friends.
        Store.get().makeFriends(me.user_uid, bob.user_uid);
        quiet = StandIns.group("Quiet", bob, me);
        // The login waits until the friends and the group are loaded, so tests can open chats at
        // once.
        ChatLogin.login("me@example.com");
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void pendingSendBlocksForTenSeconds() throws Exception {
        FriendChattingActivity chat = ChatLogin.openFriendChat(bob.user_uid);
        // The IM link does not answer: the send task stays queued.
        ShadowPausedAsyncTask.overrideExecutor(new ConcurrentLinkedQueue<Runnable>()::add);
        chat.msgEditText.setText("first");
        // The first send stays pending, because its task is queued and never run.
        chat.sendBtn.performClick();
        chat.msgEditText.setText("second");
        // A second tap while the first is pending is refused with the wait toast.
        chat.sendBtn.performClick();
        assertEquals(LocaleStrings.translate(chat, "chat_sending_wait"), ChatLogin.lastToast());
        // The lock lasts 10 000 ms: at 9 999 ms the button is still disabled, and the last
        // millisecond enables it and clears sending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertFalse(chat.sendBtn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(chat.sendBtn.isEnabled());
        assertFalse(chat.sending);
    }

    @Test
    public void emptyTextIsNotSent() {
        FriendChattingActivity chat = ChatLogin.openFriendChat(bob.user_uid);
        // Whitespace alone counts as empty, so nothing starts sending.
        chat.msgEditText.setText("   ");
        chat.sendBtn.performClick();
        assertFalse(chat.sending);
        // The button stays enabled because no send lock was taken.
        assertTrue(chat.sendBtn.isEnabled());
    }

    @Test
    public void noTextToSomeoneNoLongerAFriend() throws Exception {
        FriendChattingActivity chat = ChatLogin.openFriendChat(dave.user_uid);
        // Opening a non-friend chat at once shows a dialog naming Dave's uid.
        assertTrue(ChatLogin.texts(ShadowDialog.getLatestDialog()).contains(dave.user_uid));
        chat.msgEditText.setText("hi");
        chat.sendBtn.performClick();
        // Lets the refusal post its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatLogin.lastToast().contains(dave.user_uid));
        // Nothing is stored in Dave's chat, so the refused text leaves no trace.
        assertTrue(MyApplication.sInstance.imManager.userCache.getOrLoadMessages(chat, dave.user_uid).items.isEmpty());
    }

    @Test
    public void guestChatWithAFriendAsksToUseTheFriendChat() {
        // A guest chat opened with Bob, who is a friend.
        TempChattingActivity chat = ChatLogin.open(TempChattingActivity.class,
                ChatIntentFactory.createTempChattingIntent(RuntimeEnvironment.getApplication(), bob.user_uid, "Bob", false));
        chat.msgEdit.setText("hi");
        chat.sendBtn.performClick();
        // Sending shows a dialog naming Bob, and the guest chat is not initialized.
        assertTrue(ChatLogin.texts(ShadowDialog.getLatestDialog()).contains("Bob"));
        assertFalse(chat.isInitialized);
        // Nothing reached the server for Bob.
        assertTrue(Store.get().takeOfflineMessages(bob.user_uid, me.user_uid).isEmpty());
    }

    @Test
    public void fileOverTheLimitIsRefused() throws Exception {
        FriendChattingActivity chat = ChatLogin.openFriendChat(bob.user_uid);
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.zip");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // One byte over the limit is the smallest size that must be refused; setLength sizes
            // the file without writing its bytes.
            f.setLength(SendConfig.MAX_FILE_SIZE + 1);
        }
        // Item 6 opens the file picker for a result.
        chat.bottomPanel.onItemClick(6);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(big.getPath());
        // The picker answers with a list of paths under "paths".
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatLogin.texts(ShadowDialog.getLatestDialog()).contains(LocaleStrings.translate(chat, "file_limit_title")));
        // The refused file never enters the chat session.
        assertTrue(chat.chatSession.items.isEmpty());
    }

    @Test
    public void revokeAfterTheWindowIsRefused() throws Exception {
        FriendChattingActivity chat = ChatLogin.openFriendChat(bob.user_uid);
        chat.msgEditText.setText("old news");
        chat.sendBtn.performClick();
        // Waits until the send completes, so the message is in the session.
        ChatLogin.waitFor(() -> !chat.sending);
        Message sent = (Message) chat.chatSession.items.get(0);
        // Waits until the message counts as revocable before opening its menu.
        ChatLogin.waitFor(() -> sent.isRevokeEnabled());
        PopupMenuBuilder menu = ChatLogin.openMessageMenu(chat.listView, 0);
        // The menu stays open past the two minutes the message may be revoked in.
        sent.setDate(System.currentTimeMillis() - 2 * 60000 - 1);
        // Action type 2 is the revoke entry; the date is checked on the tap, not when the menu
        // opened.
        ChatLogin.tapMenu(menu, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal text is the format string with REVOKE_TIME_LIMIT filled in.
        assertTrue(ChatLogin.texts(ShadowDialog.getLatestDialog()).contains(MessageFormat.format(
                chat.getString(R.string.chat_message_has_timeout_for_revoke), AppConstants.REVOKE_TIME_LIMIT)));
        // The message keeps type 0, unchanged by the refused revoke.
        assertEquals(0, sent.getMsgType());
        // Bob's queue holds only the original message; no revoke went out.
        assertEquals(1, Store.get().takeOfflineMessages(bob.user_uid, me.user_uid).size());
    }

    @Test
    public void mutedGroupTakesNoMessage() throws Exception {
        // Bob, the owner, mutes everyone: the server tells the members.
        Store.get().push(me.user_uid, 47, new Gson().toJson(MsgBody4Group.constructGroupChatMsgBody(
                90, "0", null, quiet.g_id, "群主已开启全员禁言", null, null)));
        // Waits until the mute notice is stored in the group's history.
        ChatLogin.waitFor(() -> !MyApplication.sInstance.imManager.chatHistory.getOrLoadMessages(
                RuntimeEnvironment.getApplication(), quiet.g_id).items.isEmpty());
        // The group chat opens only after the notice is stored, so it starts muted.
        GroupChattingActivity chat = ChatLogin.open(GroupChattingActivity.class,
                ChatIntentFactory.createGroupChattingIntent(RuntimeEnvironment.getApplication(), quiet.g_id, quiet.g_name, false));
        chat.msgEdit.setText("anyone?");
        chat.sendBtn.performClick();
        assertFalse(chat.isRecordingReady);
        // Bob's queue stays empty: nothing from Me was sent to the group.
        assertTrue(Store.get().takeOfflineMessages(bob.user_uid, me.user_uid).isEmpty());
    }
}
