/*
 * Tests joining a group from the value its QR code carries, in JoinGroupActivity. Each test starts
 * the app, registers Ann and adds Bob to the Store server, then opens the screen through open. A
 * value made of an existing group's id, "_" and Bob's uid joins Ann once she presses OK.
 * "nonsense" is refused at once with the invalid-code dialog. An id of a group that was never
 * created gets the not-exists dialog only after the server answers.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.JoinGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import life.dp.app.R;
import standin.server.Store;

/** Join a group from its shared QR value (group id _ sharer's uid); an invalid value or an unknown group is refused. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {

    private String me;
    private Store.User bob;

    /**
     * The app must be started before register or party, since both act on the server and app that
     * appStarted brings up.
     */
    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.register("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    /**
     * Logs Ann in before building the screen, so it opens with her as the current user; qrValue
     * goes in the "__qrv__" extra.
     */
    private JoinGroupActivity open(String qrValue) {
        Social.login("ann@example.com");
        Intent intent = new Intent(MyApplication.sInstance, JoinGroupActivity.class).putExtra("__qrv__", qrValue).putExtra("__join_by__", 0);
        return Robolectric.buildActivity(JoinGroupActivity.class, intent).setup().get();
    }

    @Test
    public void joinFromSharedCode() {
        Store.Group g = Social.group("Hikers", bob.user_uid);
        JoinGroupActivity join = open(g.g_id + "_" + bob.user_uid);
        // The name shows only after the screen has looked up the group, so OK is pressed only once
        // that lookup is done.
        Social.await("the group shown", () -> "Hikers".contentEquals(join.groupNameView.getText()));
        join.okButton.performClick();

        // Joining must reach both the server's member map and the app's local session cache;
        // either check alone could pass while the other side lacks the group.
        Social.await("me in the group", () -> Store.get().group(g.g_id).members.containsKey(me));
        Social.await("the group cached", () -> MyApplication.sInstance.imManager.sessionManager.findGroupById(g.g_id) != null);
    }

    @Test
    public void invalidCodeIsRefused() {
        JoinGroupActivity join = open("nonsense");

        // No await: the malformed value is rejected while the screen sets up, so its dialog is
        // already showing.
        assertEquals(join.getString(R.string.join_group_activity_invalid_qrcode), Social.dialogMessage());
    }

    @Test
    public void unknownGroupIsRefused() {
        // setUp creates no group, so this id exists nowhere and only the server's answer can
        // reject it, hence the await below.
        JoinGroupActivity join = open("999999_" + bob.user_uid);

        String notExists = join.getString(R.string.join_group_activity_group_not_exists);
        Social.await("the error dialog", () -> notExists.equals(Social.dialogMessage()));
    }
}
