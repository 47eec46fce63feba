/*
 * Checks the contacts channel: listing Ann's friends, picking a friend's card with the chat
 * partner left out, and opening a friend's info. setUp makes Bob and Cy Ann's friends and logs her
 * in, so each test expects exactly those two uids or a subset of them. friendUids turns the
 * getFriends answer into a sorted uid list, so the asserts do not depend on the order in which the
 * screen returns the friends.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;

/** Contacts (channel com.selsatec.chat/contacts): the friends list, picking a friend's card, opening a friend's info. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreenTest {

    /**
     * Every call in this class goes over this one channel.
     */
    private static final String CHANNEL = "com.selsatec.chat/contacts";
    private Store.User bob;
    private Store.User cy;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Store.User ann = LaunchTest.user("ann@example.com", "Ann");
        bob = LaunchTest.user("bob@example.com", "Bob");
        cy = LaunchTest.user("cy@example.com", "Cy");
        Store.get().makeFriends(ann.user_uid, bob.user_uid);
        Store.get().makeFriends(ann.user_uid, cy.user_uid);
        LaunchTest.login("ann@example.com");
    }

    @SuppressWarnings("unchecked")
    private static List<String> friendUids(ContactsFlutterActivity page) throws Exception {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> f : (List<Map<String, Object>>) ((Map<?, ?>) LaunchTest.call(page, CHANNEL, "getFriends", null)).get("friends")) {
            uids.add((String) f.get("uid"));
        }
        // sort(null) uses natural String order; friendsAreListed sorts its expected list the same
        // way, so equals can compare the two.
        uids.sort(null);
        return uids;
    }

    @Test
    public void friendsAreListed() throws Exception {
        ContactsFlutterActivity page = Robolectric.buildActivity(ContactsFlutterActivity.class).setup().get();

        // The uids are copied into an ArrayList because List.of returns an immutable list that
        // cannot be sorted.
        List<String> expected = new ArrayList<>(List.of(bob.user_uid, cy.user_uid));
        expected.sort(null);
        assertEquals(expected, friendUids(page));
    }

    @Test
    public void cardPickSkipsTheChatPartnerAndReturnsTheFriend() throws Exception {
        // Bob's uid is passed as the chat partner, and the list that follows must hold only Cy.
        Intent pick = ContactsFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), 0, bob.user_uid);
        ContactsFlutterActivity page = Robolectric.buildActivity(ContactsFlutterActivity.class, pick).setup().get();
        assertEquals(List.of(cy.user_uid), friendUids(page));

        LaunchTest.call(page, CHANNEL, "selectFriend", Map.of("uid", cy.user_uid, "nickname", "Cy"));
        // The page finishes asynchronously after selectFriend, so the result code and intent are
        // read only once isFinishing turns true.
        StandIns.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The chosen friend comes back under "selected_user" as a serializable TargetEntity.
        TargetEntity target = (TargetEntity) shadowOf(page).getResultIntent().getSerializableExtra("selected_user");
        assertEquals(cy.user_uid, target.getTargetId());
    }

    @Test
    public void friendTapOpensFriendInfo() throws Exception {
        ContactsFlutterActivity page = Robolectric.buildActivity(ContactsFlutterActivity.class).setup().get();
        LaunchTest.call(page, CHANNEL, "gotoFriendInfo", Map.of("uid", bob.user_uid, "nickname", "Bob"));

        Intent info = LaunchTest.next(page);
        assertEquals(FriendInfoFlutterActivity.class.getName(), info.getComponent().getClassName());
    }
}
