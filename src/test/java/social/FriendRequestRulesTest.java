/*
 * Checks the refusals around friend requests. addFriend opens the Flutter friend profile for a
 * given user, calls its addFriend method on the friendinfo channel with the message "hi", and
 * returns the reply map whose "ok" and "reason" keys the tests read. Refused requests must leave
 * nothing queued in the Store. Rejecting an incoming request must neither make Ann and Bob friends
 * nor put Bob into the local roster.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.sns_friend.FriendReqProcessActivity;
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
import unnamed.FriendsLoadTask;

/** Friend request rules: no request to oneself or to a friend (a duplicate); a rejected request makes no friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestRulesTest {

    private UserEntity me;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.login("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    private Map<?, ?> addFriend(UserEntity who) {
        Intent intent = ChatIntentFactory.createFriendInfoIntent(MyApplication.sInstance, who);
        FriendInfoFlutterActivity profile = Robolectric.buildActivity(FriendInfoFlutterActivity.class, intent).setup().get();
        return (Map<?, ?>) Social.call(profile, "com.selsatec.chat/friendinfo", "addFriend", Collections.singletonMap("message", "hi"));
    }

    @Test
    public void requestToSelfIsRefused() {
        Map<?, ?> reply = addFriend(me);

        assertEquals(Boolean.FALSE, reply.get("ok"));
        assertEquals("self", reply.get("reason"));
        assertTrue(Store.get().friendRequestsTo(me.getUser_uid()).isEmpty());
    }

    @Test
    public void requestToFriendIsRefused() {
        // The friendship is made only in the Store, so the roster is reloaded with FriendsLoadTask
        // and awaited; this way the app knows Bob as a friend before his profile is opened.
        Store.get().makeFriends(me.getUser_uid(), bob.user_uid);
        UserEntity friend = new UserEntity();
        friend.setUser_uid(bob.user_uid);
        new FriendsLoadTask(MyApplication.sInstance.imManager.heartbeatManager, MyApplication.sInstance).execute();
        Social.await("Bob in the roster", () -> MyApplication.sInstance.imManager.heartbeatManager.getFriend(bob.user_uid) != null);

        // The entity passed carries only Bob's uid, and the expected reason "already" marks the
        // request as a duplicate of an existing friendship.
        Map<?, ?> reply = addFriend(friend);

        assertEquals("already", reply.get("reason"));
        assertTrue(Store.get().friendRequestsTo(bob.user_uid).isEmpty());
    }

    @Test
    public void rejectMakesNoFriend() {
        // Bob's request to Ann is queued directly in the Store, and the process screen receives a
        // UserEntity with Bob's uid and nickname in "__friendInfo__".
        Store.get().addFriendRequest(bob.user_uid, me.getUser_uid(), "hi Ann");
        UserEntity requester = new UserEntity();
        requester.setUser_uid(bob.user_uid);
        requester.setNickname("Bob");
        Intent intent = new Intent(MyApplication.sInstance, FriendReqProcessActivity.class).putExtra("__friendInfo__", requester);
        FriendReqProcessActivity answer = Robolectric.buildActivity(FriendReqProcessActivity.class, intent).setup().get();
        answer.rejectBtn.performClick();

        // Rejection is confirmed by the request leaving Ann's inbox at the Store; only after that
        // are the friendship and the roster checked.
        Social.await("the request dropped", () -> Store.get().friendRequestsTo(me.getUser_uid()).isEmpty());
        assertFalse(Store.get().areFriends(me.getUser_uid(), bob.user_uid));
        assertNull(MyApplication.sInstance.imManager.heartbeatManager.getFriend(bob.user_uid));
    }
}
