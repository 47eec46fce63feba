/*
 * Covers adding friends over two channels: finding a user and sending him a request, then listing,
 * accepting or refusing a request received. setUp registers Ann and Bob without making them
 * friends. Each test logs Ann in itself; the request tests place Bob's request in the Store first,
 * so it already exists when Ann logs in and the screen opens. Outcomes are read from the Store,
 * with a wait wherever the app finishes the work asynchronously.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import support.StandIns;

/** New friends (channels com.selsatec.chat/addfriend and /friendrequests): find a user and ask him; list the requests, accept or refuse one. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {

    private Store.User ann;
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ann = LaunchTest.user("ann@example.com", "Ann");
        bob = LaunchTest.user("bob@example.com", "Bob");
    }

    @Test
    public void searchFindsAUserAndTheRequestReachesHim() throws Exception {
        LaunchTest.login("ann@example.com");
        AddFriendFlutterActivity page = Robolectric.buildActivity(AddFriendFlutterActivity.class).setup().get();

        // searchUser takes an email as its query. The answer map gives the found userId and
        // whether he is already a friend.
        Map<?, ?> found = (Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/addfriend", "searchUser", Map.of("query", "bob@example.com"));
        assertEquals(bob.user_uid, found.get("userId"));
        assertEquals(false, found.get("isFriend"));
        // true means the request was sent. It shows up in the Store only later, so the next line
        // waits for it.
        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/addfriend", "sendFriendRequest",
                Map.of("friendUid", bob.user_uid, "message", "hi Bob")));
        StandIns.waitFor(() -> !Store.get().friendRequestsTo(bob.user_uid).isEmpty());
        // The wait above makes sure the list is not empty before get(0) is read.
        assertEquals(ann.user_uid, Store.get().friendRequestsTo(bob.user_uid).get(0).fromUid);
    }

    @Test
    public void searchForNobodyAnswersNull() throws Exception {
        LaunchTest.login("ann@example.com");
        AddFriendFlutterActivity page = Robolectric.buildActivity(AddFriendFlutterActivity.class).setup().get();

        // A search with no match answers success(null), which LaunchTest.call reports as the
        // string "null".
        assertEquals("null", LaunchTest.call(page, "com.selsatec.chat/addfriend", "searchUser", Map.of("query", "nobody@example.com")));
    }

    @Test
    public void acceptedRequestMakesFriends() throws Exception {
        // Bob's request to Ann is stored before she logs in, so loadRequests lists it.
        Store.get().addFriendRequest(bob.user_uid, ann.user_uid, "hi Ann");
        LaunchTest.login("ann@example.com");
        FriendRequestsFlutterActivity page = Robolectric.buildActivity(FriendRequestsFlutterActivity.class).setup().get();

        // The answer holds one map per request, with the sender under userId and the request's
        // text under message.
        List<?> requests = (List<?>) ((Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/friendrequests", "loadRequests", null)).get("requests");
        assertEquals(bob.user_uid, ((Map<?, ?>) requests.get(0)).get("userId"));
        assertEquals("hi Ann", ((Map<?, ?>) requests.get(0)).get("message"));
        // acceptRequest's own answer is not checked; the friendship is seen in the Store instead.
        LaunchTest.call(page, "com.selsatec.chat/friendrequests", "acceptRequest", Map.of("userId", bob.user_uid));
        StandIns.waitFor(() -> Store.get().areFriends(ann.user_uid, bob.user_uid));
    }

    @Test
    public void refusedRequestIsGoneWithoutFriendship() throws Exception {
        Store.get().addFriendRequest(bob.user_uid, ann.user_uid, "hi Ann");
        LaunchTest.login("ann@example.com");
        FriendRequestsFlutterActivity page = Robolectric.buildActivity(FriendRequestsFlutterActivity.class).setup().get();

        LaunchTest.call(page, "com.selsatec.chat/friendrequests", "rejectRequest", Map.of("userId", bob.user_uid));
        // Once the request has gone from the Store, there must still be no friendship.
        StandIns.waitFor(() -> Store.get().friendRequestsTo(ann.user_uid).isEmpty());
        assertFalse(Store.get().areFriends(ann.user_uid, bob.user_uid));
    }
}
