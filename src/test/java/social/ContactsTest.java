/*
 * Drives the contacts and chat-info screens under Robolectric, with every test starting from a
 * started app and Ann logged in. Friends are seeded with Social.befriend before the activity is
 * built, so the screen's first load can see them. The tests then read the rendered texts of the
 * contact list's RecyclerView, or a Glide tag on the avatar view.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.contact.FriendListActivity;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import life.dp.app.R;
import standin.server.Store;

/** Contacts: FriendListActivity lists the logged-in user's friends with the count footer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ContactsTest {

    @Before
    public void setUp() {
        Social.appStarted();
        Social.login("ann@example.com", "Ann");
    }

    @Test
    public void listsFriendsWithCount() {
        Social.befriend(Social.party("bob@example.com", "Bob"));
        Social.befriend(Social.party("cat@example.com", "Cat"));

        FriendListActivity contacts = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // The expected footer is formatted from the app's own resource with the count 2, which
        // matches the two friends added above, so a wording change in the resource does not break
        // the check.
        String footer = contacts.getString(R.string.contact_footer_friend_count, 2);
        // The list fills asynchronously, so the test waits for the footer before reading names;
        // reading right after setup could see an empty list.
        Social.await("the count footer", () -> Social.texts(contacts.contactListFragment.recyclerView).contains(footer));
        List<String> shown = Social.texts(contacts.contactListFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Bob") && shown.contains("Cat"));
    }

    @Test
    public void noFriendsSaysSo() {
        // No friends are seeded here, so the list is expected to end in the no-friends footer
        // instead of a count.
        FriendListActivity contacts = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        RecyclerView list = contacts.contactListFragment.recyclerView;
        String none = contacts.getString(R.string.contact_footer_no_friends);
        Social.await("the empty footer", () -> Social.texts(list).contains(none));
    }

    @Test
    public void chatInfoLoadsAFriendsAvatar() {
        Store.User bob = Social.party("bob@example.com", "Bob");
        bob.userAvatarFileName = "bob.jpg";
        Social.befriend(bob);
        Intent intent = new Intent(MyApplication.sInstance, ChatInfoActivity.class).putExtra("__uid__", bob.user_uid)
                .putExtra("__nickname__", "Bob");
        ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, intent).setup().get();
        // Glide stores its request on the target view under this tag id, so a non-null tag shows
        // that an avatar load was started without needing the image itself.
        assertNotNull("no avatar load", info.avatarImageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
