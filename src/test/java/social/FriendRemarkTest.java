/*
 * Tests the remark editor, which open builds with Bob's uid in the "__friend_uid__" extra after
 * setUp has logged Ann in and created Bob. When Bob is a friend, saving writes the remark and
 * mobile number to the Store and the remark to the heartbeat manager's roster, and the screen
 * finishes with RESULT_OK. When he is not a friend, the screen finishes at once and shows an
 * invalid-data dialog.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_friend.FriendRemarkEditActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import life.dp.app.R;
import standin.server.Store;

/** Remark: the remark screen saves a friend's remark at the server and in the roster; a non-friend has no remark screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendRemarkTest {

    private UserEntity me;
    private Store.User bob;

    @Before
    public void setUp() {
        Social.appStarted();
        me = Social.login("ann@example.com", "Ann");
        bob = Social.party("bob@example.com", "Bob");
    }

    private FriendRemarkEditActivity open() {
        Intent intent = new Intent(MyApplication.sInstance, FriendRemarkEditActivity.class).putExtra("__friend_uid__", bob.user_uid);
        return Robolectric.buildActivity(FriendRemarkEditActivity.class, intent).setup().get();
    }

    @Test
    public void saveRemark() {
        // Bob is befriended before open, so the editor is built with him already a friend, which
        // the stranger case below lacks.
        Social.befriend(bob);
        FriendRemarkEditActivity edit = open();
        edit.remarkView.setText("Bobby");
        edit.mobileNumView.setText("555");
        edit.saveBtn.performClick();

        Social.await("the screen closed", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Both remark and mobile number are read back from the Store's friendship record from Ann
        // to Bob, while only the remark is checked in the local roster.
        assertEquals("Bobby", Store.get().friend(me.getUser_uid(), bob.user_uid).friendRemark);
        assertEquals("555", Store.get().friend(me.getUser_uid(), bob.user_uid).friendMobileNum);
        assertEquals("Bobby", MyApplication.sInstance.imManager.heartbeatManager.getFriend(bob.user_uid).getFriendRemark());
    }

    @Test
    public void strangerHasNoRemark() {
        FriendRemarkEditActivity edit = open();

        // No befriend here, so the editor refuses during setup itself, and no click is needed
        // before checking that it is finishing.
        assertTrue(edit.isFinishing());
        assertEquals(edit.getString(R.string.sns_friend_remark_edit_hint_for_invalide_data), Social.dialogMessage());
    }
}
