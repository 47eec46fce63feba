/*
 * Each test logs in with one message from Bob waiting offline, waits until that chat reaches the
 * app's chat list model, and opens AlarmsActivity showing it as a single row. row() waits for the
 * recycler to lay that row out. The tests then read its unread count, tap it, or delete it through
 * its long-press menu and a confirm dialog.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.alarm.AlarmsActivity;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;
import support.StandIns;
import unnamed.AlarmsListAdapter;
import unnamed.ObservableList;
import unnamed.PopupMenuBuilder;

/** The chats list (AlarmsActivity): an unread chat shows its count, a tap opens it, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class ChatsListTest {

    private Store.User friend;
    private AlarmsActivity list;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Store.User me = ChatLogin.user("me@example.com", "Me");
        friend = ChatLogin.user("bob@example.com", "Bob");
        Store.get().makeFriends(me.user_uid, friend.user_uid);
        // Bob wrote while I was away: the server keeps it for my next login.
        StandIns.keepFriendMessage(friend.user_uid, me.user_uid, 0, "are you there?", "fp-offline-1");
        ChatLogin.login("me@example.com");
        // Waits until the offline message has become exactly one chat before the screen opens.
        ChatLogin.waitFor(() -> chats().items.size() == 1);
        list = ChatLogin.open(AlarmsActivity.class, null);
    }

    private static ObservableList chats() {
        return (ObservableList) MyApplication.sInstance.imManager.notificationHelper.tertiary;
    }

    private View row() throws Exception {
        // Rows exist only after the recycler lays them out, so it waits for exactly one child.
        ChatLogin.waitFor(() -> list.contentFragment.recyclerView.getChildCount() == 1);
        return list.contentFragment.recyclerView.getChildAt(0);
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void unreadChatShowsItsCount() throws Exception {
        // The row's second child is the side column; its second child is the unread badge.
        LinearLayout side = (LinearLayout) ((LinearLayout) row()).getChildAt(1);
        // The title is the first child of the row's first child; startsWith allows text after the
        // name.
        TextView title = (TextView) ((LinearLayout) ((LinearLayout) row()).getChildAt(0)).getChildAt(0);
        assertTrue(title.getText().toString().startsWith("Bob"));
        // One offline message gives a count of "1".
        assertEquals("1", ((TextView) side.getChildAt(1)).getText().toString());
    }

    @Test
    public void tapOpensTheChat() throws Exception {
        row().performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FriendChattingActivity.class.getName(), next.getComponent().getClassName());
        // The friend's uid goes under the extra the friend chat is opened with.
        assertEquals(friend.user_uid, next.getSerializableExtra("__selected$friend__"));
    }

    @Test
    public void deleteRemovesTheChat() throws Exception {
        row().performLongClick();
        PopupMenuBuilder menu = (PopupMenuBuilder) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first entry of the long-press menu starts the delete, which the positive button
        // confirms.
        menu.contentLayout.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatLogin.waitFor(() -> list.contentFragment.recyclerView.getChildCount() == 0);
        // The delete empties the model, not only the view.
        assertTrue(chats().items.isEmpty());
    }
}
