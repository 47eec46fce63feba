/*
 * Robolectric tests of the favourites screen, built on one shared setUp: two befriended users, a
 * friend chat with Bob, one sent text, and a menu choice on that text's row that keeps it. One
 * test checks the toast, the adapter and the kept item's text and conversation id. One opens the
 * favourites picker from the chat's bottom panel and checks that choosing the row sends the text
 * to Bob and closes the picker. One deletes the row through the long-press dialog and checks that
 * both the list and ChatFavoritesStore are empty.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.favorite.ChatFavoriteItem;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.Store;
import support.StandIns;
import unnamed.LocaleStrings;

/** Favourites: a message kept from a chat shows in the favourites list, goes into a chat from there, and is removed. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private Store.User me;
    private Store.User bob;
    /**
     * Kept after setUp so favouriteGoesIntoAChat can open the picker from the same chat session.
     */
    private FriendChattingActivity chat;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        me = ChatLogin.user("me@example.com", "Me");
        bob = ChatLogin.user("bob@example.com", "Bob");
        Store.get().makeFriends(me.user_uid, bob.user_uid);
        ChatLogin.login("me@example.com");
        chat = ChatLogin.openFriendChat(bob.user_uid);
        chat.msgEditText.setText("the door code is 4711");
        chat.sendBtn.performClick();
        // The row must exist before the menu on row 0 is used, so the send has to finish first.
        ChatLogin.waitFor(() -> !chat.sending);
        ChatLogin.messageMenu(chat.listView, 0, 8);
    }

    private static ChatFavoritesActivity favourites(Intent intent) {
        return ChatLogin.open(ChatFavoritesActivity.class, intent);
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void keptMessageIsListed() {
        assertEquals(LocaleStrings.translate(chat, "favorite_added"), ChatLogin.lastToast());
        ChatFavoritesActivity list = favourites(new Intent(RuntimeEnvironment.getApplication(), ChatFavoritesActivity.class));
        assertEquals(1, list.adapter.getCount());
        ChatFavoriteItem item = (ChatFavoriteItem) list.filteredItems.get(0);
        assertEquals("the door code is 4711", item.messageText);
        assertEquals(bob.user_uid, item.conversationId);
    }

    @Test
    public void favouriteGoesIntoAChat() throws Exception {
        // Takes what the store holds for Bob from the setUp send, so the wait below can only be
        // met by the message the favourite sends.
        Store.get().takeOfflineMessages(bob.user_uid, me.user_uid);
        chat.bottomPanel.onItemClick(13);
        ChatFavoritesActivity pick = favourites(shadowOf(chat).getNextStartedActivity());
        ChatLogin.views(pick.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        // A one-element array lets the lambda below keep the list it took, as lambdas capture only
        // effectively final locals.
        List<Store.OfflineMessage>[] got = new List[1];
        ChatLogin.waitFor(() -> !(got[0] = Store.get().takeOfflineMessages(bob.user_uid, me.user_uid)).isEmpty());
        assertEquals("the door code is 4711", got[0].get(0).msg_content);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void removedFavouriteLeavesTheList() throws Exception {
        ChatFavoritesActivity list = favourites(new Intent(RuntimeEnvironment.getApplication(), ChatFavoritesActivity.class));
        ListView rows = ChatLogin.views(list.getWindow().getDecorView(), ListView.class).get(0);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // Picks entry 1 of the long-press dialog's list, then confirms with the positive button of
        // the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work so the removal reaches both the adapter and the store
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.adapter.getCount());
        assertTrue(ChatFavoritesStore.loadItems(list).isEmpty());
    }
}
