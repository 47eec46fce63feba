/*
 * Drives GroupInfoActivityV2 with Ann as owner or member of a group made in the Store. open logs
 * Ann in and passes the group in "__groupInfo__"; edit types into a field of the newest dialog and
 * presses its positive button. Renaming and the notice are checked both on screen and in the
 * Store. Dissolving and leaving finish the screen with result codes 2001 and 2002, and dissolving
 * also removes the group from the session manager.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import life.dp.app.R;
import standin.server.Store;

/** Group info (GroupInfoActivityV2): the owner renames the group, sets its notice and dissolves it; a member leaves. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    private String me;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.register("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    private GroupInfoActivityV2 open(Store.Group g) {
        Social.login("ann@example.com");
        Intent intent = new Intent(MyApplication.sInstance, GroupInfoActivityV2.class).putExtra("__groupInfo__", Social.groupInfo(g.g_id));
        return Robolectric.buildActivity(GroupInfoActivityV2.class, intent).setup().get();
    }

    /**
     * Works only on the most recent dialog, so it must run right after the click that opens the
     * edit dialog; fieldId picks the EditText inside that dialog.
     */
    private void edit(int fieldId, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(fieldId)).setText(text);
        Social.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void ownerRenames() {
        Store.Group g = Social.group("Chess", me, bob.user_uid);
        GroupInfoActivityV2 info = open(g);
        info.groupNameBtn.performClick();
        edit(R.id.groupchat_groupinfo_edit_gnameView, "Chess club");

        // contentEquals compares the shown CharSequence with the String without converting it, and
        // the wait covers the asynchronous update.
        Social.await("the new name shown", () -> "Chess club".contentEquals(info.groupNameText.getText()));
        assertEquals("Chess club", Store.get().group(g.g_id).g_name);
    }

    @Test
    public void ownerSetsNotice() {
        Store.Group g = Social.group("Chess", me, bob.user_uid);
        GroupInfoActivityV2 info = open(g);
        info.noticeLayout.performClick();
        edit(R.id.groupchat_groupinfo_edit_noticeView, "Tuesdays at 7");

        Social.await("the notice shown", () -> "Tuesdays at 7".contentEquals(info.noticeView.getText()));
        assertEquals("Tuesdays at 7", Store.get().group(g.g_id).g_notice);
    }

    @Test
    public void ownerDissolves() {
        Store.Group g = Social.group("Chess", me, bob.user_uid);
        GroupInfoActivityV2 info = open(g);
        // The dismiss button first asks for confirmation, which the positive press accepts.
        info.inviteDismissBtn.performClick();
        Social.press(DialogInterface.BUTTON_POSITIVE);

        Social.await("the screen closed", info::isFinishing);
        // Dissolving finishes with result code 2001, distinct from the 2002 that leaving gives
        // below.
        assertEquals(2001, shadowOf(info).getResultCode());
        assertNull(Store.get().group(g.g_id));
        assertNull(MyApplication.sInstance.imManager.sessionManager.findGroupById(g.g_id));
    }

    @Test
    public void memberLeaves() {
        Store.Group g = Social.group("Hikers", bob.user_uid, me);
        GroupInfoActivityV2 info = open(g);
        info.inviteExitGroupBtn.performClick();
        Social.press(DialogInterface.BUTTON_POSITIVE);

        Social.await("the screen closed", info::isFinishing);
        assertEquals(2002, shadowOf(info).getResultCode());
        // Leaving removes only Ann: the owner Bob stays a member, and the group itself stays in
        // the Store.
        assertFalse(Store.get().group(g.g_id).members.containsKey(me));
        assertTrue(Store.get().group(g.g_id).members.containsKey(bob.user_uid));
    }
}
