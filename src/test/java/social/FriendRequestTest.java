/*
 * Walks the friend flows end to end against the Store, with Ann logged in and Bob created in
 * setUp. A uid search on the find form starts the Flutter profile, whose addFriend channel call
 * queues a request at the Store. A request seeded in the Store shows in the request list, whose
 * item click starts the process screen; agreeing there finishes with RESULT_OK and puts Bob in the
 * roster. Deleting a friend through the profile channel is checked both at the Store and in the
 * local friends_list table.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendFormActivity;
import com.selsatec.chat.logic.sns_friend.FriendReqProcessActivity;
import com.selsatec.chat.logic.sns_friend.FriendsReqListActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import unnamed.ChatIntentFactory;
import unnamed.FriendAlarmTable;
import unnamed.TaskHolder;

/** Friends: find a user by uid and send him a friend request; answer a request and the new friend is in the roster; a deleted friend leaves the phone's friends table. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    private UserEntity me;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.login("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    @Test
    public void findAndSendRequest() {
        FindFriendFormActivity form = Robolectric.buildActivity(FindFriendFormActivity.class).setup().get();
        form.uidEdit.setText(bob.user_uid);
        form.searchButton.performClick();

        // The search starts the profile as a new activity, so the started intent is taken from the
        // form and built on its own.
        Intent info = Social.nextStarted(form);
        assertEquals(FriendInfoFlutterActivity.class.getName(), info.getComponent().getClassName());
        FriendInfoFlutterActivity profile = Robolectric.buildActivity(FriendInfoFlutterActivity.class, info).setup().get();
        Map<?, ?> reply = (Map<?, ?>) Social.call(profile, "com.selsatec.chat/friendinfo", "addFriend", Collections.singletonMap("message", "hi Bob"));

        assertEquals(Boolean.TRUE, reply.get("ok"));
        // The test waits for the Store to hold the request rather than reading it at once, then
        // checks the sender uid and the message text.
        Social.await("the request at the server", () -> !Store.get().friendRequestsTo(bob.user_uid).isEmpty());
        Store.FriendRequest request = Store.get().friendRequestsTo(bob.user_uid).get(0);
        assertEquals(me.getUser_uid(), request.fromUid);
        assertEquals("hi Bob", request.desc);
    }

    @Test
    public void agreeAddsFriendToRoster() {
        Store.get().addFriendRequest(bob.user_uid, me.getUser_uid(), "hi Ann");
        FriendsReqListActivity list = Robolectric.buildActivity(FriendsReqListActivity.class).setup().get();
        ListView view = list.friendsListView;
        // The request list loads asynchronously, so the click waits until exactly one row is
        // there.
        Social.await("the request listed", () -> view.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so one is made from the adapter for position 0, with
        // an id of 0.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);

        Intent process = Social.nextStarted(list);
        assertEquals(FriendReqProcessActivity.class.getName(), process.getComponent().getClassName());
        FriendReqProcessActivity answer = Robolectric.buildActivity(FriendReqProcessActivity.class, process).setup().get();
        answer.agreeBtn.performClick();

        // Finishing and the result code are asserted right after the click, while Bob's arrival in
        // the roster is awaited separately.
        assertTrue(answer.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(answer).getResultCode());
        Social.await("Bob in the roster", () -> MyApplication.sInstance.imManager.heartbeatManager.getFriend(bob.user_uid) != null);
        assertTrue(Store.get().areFriends(me.getUser_uid(), bob.user_uid));
    }

    @Test
    public void requestWithoutMessageKeepsTheEmptyNote() {
        // The request is stored with a null description to cover the case of a request that has no
        // text at all.
        Store.get().addFriendRequest(bob.user_uid, me.getUser_uid(), null);
        FriendsReqListActivity list = Robolectric.buildActivity(FriendsReqListActivity.class).setup().get();
        ListView view = list.friendsListView;
        Social.await("the request listed", () -> view.getAdapter().getCount() == 1);
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);

        FriendReqProcessActivity answer = Robolectric.buildActivity(FriendReqProcessActivity.class, Social.nextStarted(list)).setup().get();
        // no message: the note keeps the layout's (empty) text, not "null"
        assertEquals("", answer.bzView.getText().toString());
    }

    @Test
    public void deletedFriendLeavesTheLocalFriends() {
        Social.befriend(bob);
        // Bob's row in the phone's friends table (the app's own insert names a column the code hides)
        FriendAlarmTable local = FriendAlarmTable.getInstance(MyApplication.sInstance);
        local.openDatabase();
        // The database is opened writable through the table's task, so Bob's row can be inserted
        // and later counted on the same handle.
        SQLiteDatabase db = ((TaskHolder) local.task).getDatabase(true);
        ContentValues row = new ContentValues();
        row.put("owner_uid", me.getUser_uid());
        row.put("friend_uid", bob.user_uid);
        // Only owner_uid and friend_uid are set; the row exists so that its removal can be
        // observed after the delete.
        db.insert("friends_list", null, row);
        Intent info = ChatIntentFactory.createFriendInfoIntent(MyApplication.sInstance, MyApplication.sInstance.imManager.heartbeatManager.getFriend(bob.user_uid));
        FriendInfoFlutterActivity profile = Robolectric.buildActivity(FriendInfoFlutterActivity.class, info).setup().get();

        // deleteFriend is called with no arguments and must reply TRUE. The Store is checked right
        // away, but the local row is only awaited.
        assertEquals(Boolean.TRUE, Social.call(profile, "com.selsatec.chat/friendinfo", "deleteFriend", null));
        assertFalse(Store.get().areFriends(me.getUser_uid(), bob.user_uid));
        Social.await("Bob gone from the phone", () -> DatabaseUtils.queryNumEntries(db, "friends_list", "friend_uid=?", new String[] {bob.user_uid}) == 0);
        // Closes the table after the wait, releasing the database opened above.
        local.close();
    }
}
