/*
 * Tests the callee side of a video call with the app logged in and the friend's IM link playing
 * the caller. Invites, cancels, accepts and refusals travel as IM data packets told apart by
 * typeu: the friend sends 17 to invite and 18 to cancel, and the app answers with 19 to accept or
 * 20 to refuse, which the friend's link waits for through nextData. ring builds the incoming-call
 * screen straight from its intent, with or without camera and microphone permission.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIns;
import unnamed.ChatIntentFactory;
import unnamed.LocaleStrings;

/** An incoming video call: the friend's invite rings while the app shows; accepting or refusing answers the caller over IM; the caller's cancel closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomingVideoCallTest {

    /**
     * A new IM link for the friend per test; sendToMe plays the caller and nextData reads what the
     * app sends back.
     */
    private CallLogin.Peer friend;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        friend = CallLogin.loginWithFriend();
    }

    /**
     * Without permission the screen asks for it at setup, so refusedCameraRefusesTheCall can
     * answer that request.
     */
    private VideoCallComeActivity ring(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        // The key under which the screen reads the caller's uid; the ring intent started from the
        // chat carries the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallComeActivity.class)
                .putExtra("__friendUIDForInit__", friend.uid);
        return Robolectric.buildActivity(VideoCallComeActivity.class, intent).setup().get();
    }

    @Test
    public void inviteRingsOverTheChat() throws Exception {
        // The invite arrives while the chat with the friend is showing, and the ring screen is
        // looked for among the activities this chat started.
        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class, ChatIntentFactory.createFriendChattingIntent(
                RuntimeEnvironment.getApplication(), friend.uid, false, 0L, false)).setup().get();
        // An invite whose content is the caller's own uid.
        friend.sendToMe(17, friend.uid);
        Intent[] ring = new Intent[1];
        // A one-slot array lets the lambda keep the intent it took; each poll consumes one
        // recorded start.
        StandIns.waitFor(() -> (ring[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(VideoCallComeActivity.class.getName(), ring[0].getComponent().getClassName());
        assertEquals(friend.uid, ring[0].getStringExtra("__friendUIDForInit__"));
    }

    @Test
    public void acceptingTellsTheCallerAndStartsTheCall() throws Exception {
        VideoCallComeActivity come = ring(true);
        come.acceptButton.performClick();
        // Waits up to 10 s for the accept packet, whose content is my uid.
        Protocal agreed = friend.nextData(19);
        assertNotNull("the caller was not told", agreed);
        assertEquals(friend.myUid, agreed.getDataContent());
        StandIns.waitFor(come::isFinishing);
        Intent next = shadowOf(come).getNextStartedActivity();
        assertEquals(VideoActivityNew.class.getName(), next.getComponent().getClassName());
        // The call screen gets the friend's uid as a long under toAccount, with receive set.
        assertEquals(Long.parseLong(friend.uid), next.getLongExtra("toAccount", 0));
        assertTrue(next.getBooleanExtra("receive", false));
    }

    @Test
    public void refusingTellsTheCaller() throws Exception {
        VideoCallComeActivity come = ring(true);
        come.rejectButton.performClick();
        // The screen closes at once on reject, before the refusal is read from the link.
        assertTrue(come.isFinishing());
        assertNotNull("the caller was not told", friend.nextData(20));
    }

    @Test
    public void callerCancelClosesWithoutARefusal() throws Exception {
        VideoCallComeActivity come = ring(true);
        friend.sendToMe(18, friend.uid);
        StandIns.waitFor(come::isFinishing);
        // Only 1 s is waited, and null means no refusal was sent on the caller's cancel.
        assertNull(friend.nextData(20, 1000));
    }

    @Test
    public void refusedCameraRefusesTheCall() throws Exception {
        VideoCallComeActivity come = ring(false);
        Fragment request = come.getFragmentManager().findFragmentByTag("PermissionHelper");
        // Answers the screen's request as the system would, under request code 1: camera denied,
        // microphone granted.
        request.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
        // One denied permission is enough to refuse: the screen closes, shows the failure toast
        // and sends 20.
        assertTrue(come.isFinishing());
        assertEquals(LocaleStrings.translate(come, "video_call_come_receive_failure"), CallLogin.lastToast());
        assertNotNull("the caller was not told", friend.nextData(20));
    }
}
