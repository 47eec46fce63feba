/*
 * Calls the group info screen's Flutter channel as owner or member, then checks the group's state
 * in the Store. setUp registers Ann and creates Bob. Each test builds a group with Social.group,
 * and in these cases the first uid given is the owner. open logs Ann in and passes the group's
 * info in "__groupInfo__". A reply of type Social.Failed marks a refused call.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;

/** Group administration on the group info screen's channel: the owner makes a member admin and mutes all; a plain member may not. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest {

    private static final String CHANNEL = "com.selsatec.chat/groupinfo";

    private String me;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.register("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    private GroupInfoFlutterActivity open(Store.Group g) {
        // Login happens here, after the test has made the group, so the screen opens with the
        // group already in the Store.
        Social.login("ann@example.com");
        Intent intent = new Intent(MyApplication.sInstance, GroupInfoFlutterActivity.class).putExtra("__groupInfo__", Social.groupInfo(g.g_id));
        return Robolectric.buildActivity(GroupInfoFlutterActivity.class, intent).setup().get();
    }

    @Test
    public void ownerMakesAdmin() {
        Store.Group g = Social.group("Chess", me, bob.user_uid);
        Object reply = Social.call(open(g), CHANNEL, "setGroupAdmin", Map.of("targetUserId", bob.user_uid, "targetName", "Bob", "admin", true));

        // The reply is used as the assertion message, so a refused call shows its content.
        assertFalse(String.valueOf(reply), reply instanceof Social.Failed);
        assertTrue(Store.get().group(g.g_id).members.get(bob.user_uid).admin);
    }

    @Test
    public void ownerMutesAll() {
        Store.Group g = Social.group("Chess", me, bob.user_uid);
        Object reply = Social.call(open(g), CHANNEL, "setGroupMuteAll", Map.of("muteAll", true));

        assertNull(reply);
        // g_mute_all holds the string "1" when everyone is muted and "0" otherwise, as the member
        // case below also checks.
        assertEquals("1", Store.get().group(g.g_id).g_mute_all);
    }

    @Test
    public void memberMayNotMuteAll() {
        Store.Group g = Social.group("Hikers", bob.user_uid, me);
        Object reply = Social.call(open(g), CHANNEL, "setGroupMuteAll", Map.of("muteAll", true));

        // Ann is only a member of Bob's group here, so the call must come back as Social.Failed
        // with code "FAILED" and leave the flag at "0".
        assertEquals("FAILED", ((Social.Failed) reply).code);
        assertEquals("0", Store.get().group(g.g_id).g_mute_all);
    }
}
