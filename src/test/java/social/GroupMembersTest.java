/*
 * Tests the group member screen in two modes chosen by usedFor: 1 removes members and 2 invites
 * friends in these cases. openAndTick builds the screen, waits until uid's row is listed, and
 * clicks that row's content layout to tick it, after which rightButton submits. position scans the
 * adapter for a member by uid and returns -1 when the member is absent, which keeps the wait
 * going.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import life.dp.app.R;
import standin.server.Store;
import unnamed.ChatIntentFactory;

/** Group members (GroupMemberActivity): the owner removes a member; the owner invites a friend into the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    private String me;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.register("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    /** The member screen for mode usedFor, with uid's row ticked once the list is loaded. */
    private GroupMemberActivity openAndTick(int usedFor, Store.Group g, String uid) {
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class,
                ChatIntentFactory.createGroupMemberIntent(MyApplication.sInstance, usedFor, g.g_id, true, null, false)).setup().get();
        ListView list = screen.memberListView;
        // position is recomputed on each check, since the list may still be filling while the test
        // waits.
        Social.await("the members listed", () -> position(list, uid) >= 0);
        // The row's view is built from the adapter at that position, and its content layout is
        // clicked.
        list.getAdapter().getView(position(list, uid), null, list).findViewById(R.id.groupchat_groupmember_list_item_contentLL).performClick();
        return screen;
    }

    private static int position(ListView list, String uid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is cast to GroupMemberEntity, and uid.equals is used, so an item with a
            // null uid does not throw.
            if (uid.equals(((GroupMemberEntity) list.getAdapter().getItem(i)).getUser_uid())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void ownerRemovesMember() {
        Store.User cat = Social.party("cat@example.com", "Cat");
        Store.Group g = Social.group("Chess", me, bob.user_uid, cat.user_uid);
        Social.login("ann@example.com");
        // Mode 1 with Bob ticked: removing him from three members leaves two, which the result
        // extra reports as the string "2".
        GroupMemberActivity screen = openAndTick(1, g, bob.user_uid);
        screen.rightButton.performClick();

        Social.await("the screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("__currentGroupMemberCount__"));
        assertFalse(Store.get().group(g.g_id).members.containsKey(bob.user_uid));
        assertTrue(Store.get().group(g.g_id).members.containsKey(cat.user_uid));
    }

    @Test
    public void ownerInvitesFriend() {
        Store.User cat = Social.party("cat@example.com", "Cat");
        // Cat is made Ann's friend only in the Store, so the test waits until Cat is in the roster
        // before opening the invite screen.
        Store.get().makeFriends(me, cat.user_uid);
        Store.Group g = Social.group("Chess", me, bob.user_uid);
        Social.login("ann@example.com");
        Social.await("Cat in the roster", () -> MyApplication.sInstance.imManager.heartbeatManager.getFriend(cat.user_uid) != null);
        GroupMemberActivity screen = openAndTick(2, g, cat.user_uid);
        screen.rightButton.performClick();

        Social.await("the screen closed", screen::isFinishing);
        assertTrue(Store.get().group(g.g_id).members.containsKey(cat.user_uid));
    }
}
