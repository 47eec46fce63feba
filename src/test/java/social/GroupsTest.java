/*
 * Sets up three groups, two with Ann as a member and one with only Bob, logs Ann in, and checks
 * that the groups list shows her two by name.
 */
package social;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsatec.chat.logic.sns_group.GroupsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Store;

/** Groups list: GroupsActivity lists the groups the logged-in user is a member of. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GroupsTest {

    @Test
    public void listsMyGroups() {
        Social.appStarted();
        String me = Social.register("ann@example.com", "Ann");
        Store.User bob = Social.party("bob@example.com", "Bob");
        // Ann is a member but not the first uid here, so membership rather than ownership decides
        // the listing.
        Social.group("Hikers", bob.user_uid, me);
        Social.group("Chess", me, bob.user_uid);
        Social.group("Not mine", bob.user_uid);
        Social.login("ann@example.com");

        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        Social.await("both groups listed", () -> Social.texts(groups.groupsFragment.groupsList).containsAll(List.of("Hikers", "Chess")));
        // The absence of "Not mine" is checked only after both wanted groups have appeared, so a
        // list that is still loading cannot pass it by being empty.
        assertFalse(Social.texts(groups.groupsFragment.groupsList).contains("Not mine"));
    }
}
