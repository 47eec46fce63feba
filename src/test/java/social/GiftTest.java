/*
 * Tests gift sending in a friend chat, with Ann logged in and Bob her friend. sendRose opens the
 * chat and picks entry 5 of the bottom panel. It then waits for the grid of the GiftDialogHolder
 * page to fill, clicks the first gift and confirms with the positive button. The expected score of
 * 990 is ten points below where Ann starts; with a score of 5 the send is refused and the score
 * stays unchanged.
 */
package social;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.gift.GiftsHistoryActivity;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import unnamed.ChatIntentFactory;
import unnamed.GiftDialogHolder;

/** Gifts: a gift picked in a friend chat's gift panel is paid from the sender's score and goes to the friend, and the panel closes; too few points are refused. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private Store.User ann;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        Social.login("ann@example.com", "Ann");
        // Ann's Store record is fetched by login name because the tests read and set her score
        // field directly.
        ann = Store.get().userByLoginName("ann@example.com");
        bob = Social.party("bob@example.com", "Bob");
        Social.befriend(bob);
    }

    /** Opens the chat with Bob, its "+" panel's gift entry, and sends the first gift of the catalogue (a Rose, 10 points). */
    private FriendChattingActivity sendRose() {
        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class,
                ChatIntentFactory.createFriendChattingIntent(MyApplication.sInstance, bob.user_uid, false, 0L, false)).setup().get();
        chat.bottomPanel.onItemClick(5);
        // The gift panel's page view is cast to GiftDialogHolder to reach its grid, which may
        // still be null right after the click, hence the null check in the wait.
        GiftDialogHolder gifts = (GiftDialogHolder) chat.giftManager.controller.pageView;
        Social.await("the gift catalogue", () -> gifts.gridLayout != null && gifts.gridLayout.gridView.getCount() > 0);
        GridView grid = gifts.gridLayout.gridView;
        // No row view is passed; the item id comes from the grid's own adapter for position 0.
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        Social.press(DialogInterface.BUTTON_POSITIVE);
        return chat;
    }

    @Test
    public void sentGiftIsPaidFromTheScore() {
        FriendChattingActivity chat = sendRose();
        Social.await("the gift sent", () -> ann.score == 990);
        Social.await("the gift popup closed", () -> !chat.giftManager.isShowing());

        // Bob's gift history shows it
        Intent intent = new Intent(MyApplication.sInstance, GiftsHistoryActivity.class).putExtra("__local_uid__", bob.user_uid);
        GiftsHistoryActivity history = Robolectric.buildActivity(GiftsHistoryActivity.class, intent).setup().get();
        // Bob's history should hold exactly this one gift, with Ann as the friend nickname,
        // showing that it reached the receiver.
        Social.await("Bob's gift history", () -> history.historyAdapter.getCount() == 1);
        assertEquals("Ann", ((GiftHistory) history.historyAdapter.getItem(0)).getFriendNickName());
    }

    @Test
    public void tooFewPointsAreRefused() {
        // Five points is below the Rose's 10, so the send must be refused and leave the score at
        // 5.
        ann.score = 5;
        sendRose();
        // dialogMessage is checked for null first, because the refusal dialog may not be shown yet
        // while waiting.
        Social.await("the refusal", () -> Social.dialogMessage() != null && Social.dialogMessage().contains(
                MyApplication.sInstance.getString(life.dp.app.R.string.chatting_gift_send_for_score_not_enough)));
        assertEquals(5, ann.score);
    }
}
