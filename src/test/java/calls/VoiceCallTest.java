/*
 * Runs both directions of a voice call from an open friend chat, with the friend as the other end.
 * Outgoing calls start from the "+" panel and wait for the outgoing dialog and the friend's invite
 * of type 31; the friend then answers with 33 or 34. Incoming calls start with the friend sending
 * 31, which shows the incoming dialog; accepting, or a denied microphone, sends 33 or 34 back.
 * Each agreed call is checked by assertVoiceCall against the screen the chat starts.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.StandIns;
import unnamed.ChatIntentFactory;
import unnamed.LocaleStrings;
import unnamed.VoiceCallIncomingDialog;
import unnamed.VoiceCallOutDialog;

/** Voice calls from the friend chat: the invite and its answer go over IM; the agreed call opens the voice call screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    private CallLogin.Peer friend;
    private FriendChattingActivity chat;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        friend = CallLogin.loginWithFriend();
        // The chat is opened in setUp because both the "+" panel and the incoming dialog belong to
        // it.
        chat = Robolectric.buildActivity(FriendChattingActivity.class, ChatIntentFactory.createFriendChattingIntent(
                RuntimeEnvironment.getApplication(), friend.uid, false, 0L, false)).setup().get();
    }

    /** The "+" panel's voice call item, with the microphone granted; the friend has the invite (typeu 31). */
    private VoiceCallOutDialog callFromPlusPanel() throws Exception {
        // The microphone is granted before the tap, so the call goes out with no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.bottomPanel.onItemClick(3);
        // The dialog appears through the looper, so the test waits for it instead of reading at
        // once.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoiceCallOutDialog);
        Protocal invite = friend.nextData(31);
        assertNotNull("the friend got no invite", invite);
        // The invite's content is the caller's uid.
        assertEquals(friend.myUid, invite.getDataContent());
        return (VoiceCallOutDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Checks the screen, the peer and the side; the receive default is the opposite of the
     * expected value, so a missing extra fails.
     */
    private static void assertVoiceCall(Intent started, String peer, boolean receiving) {
        assertEquals(RainbowAvVoiceCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(peer, started.getStringExtra("peer_uid"));
        assertEquals(receiving, started.getBooleanExtra("receive", !receiving));
    }

    @Test
    public void plusPanelVoiceCallAsksTheFriend() throws Exception {
        VoiceCallOutDialog dialog = callFromPlusPanel();
        // Type 33 is the friend's agreement: it closes the dialog and starts the call screen on
        // the caller side.
        friend.sendToMe(33, friend.uid);
        StandIns.waitFor(() -> !dialog.isShowing());
        assertVoiceCall(shadowOf(chat).getNextStartedActivity(), friend.uid, false);
    }

    @Test
    public void friendRefusesTheVoiceCall() throws Exception {
        VoiceCallOutDialog dialog = callFromPlusPanel();
        // Type 34 refuses: the dialog closes and the refusal toast shows.
        friend.sendToMe(34, friend.uid);
        StandIns.waitFor(() -> !dialog.isShowing());
        assertEquals(LocaleStrings.translate(chat, "voip_request_refused"), CallLogin.lastToast());
    }

    /** The friend's invite shows the incoming dialog on the open chat. */
    private VoiceCallIncomingDialog ring() throws Exception {
        // The friend sends the same type 31 that the app sends as its own invite.
        friend.sendToMe(31, friend.uid);
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoiceCallIncomingDialog);
        return (VoiceCallIncomingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptingAnIncomingVoiceCall() throws Exception {
        // Granted up front, so accepting does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceCallIncomingDialog dialog = ring();
        dialog.acceptButton.performClick();
        // The acceptance goes back as type 33, the type the friend uses when agreeing to an
        // outgoing call.
        Protocal agreed = friend.nextData(33);
        assertNotNull("the caller was not told", agreed);
        assertFalse(dialog.isShowing());
        // receive true marks the callee side.
        assertVoiceCall(shadowOf(chat).getNextStartedActivity(), friend.uid, true);
    }

    @Test
    public void refusedMicrophoneRefusesTheIncomingCall() throws Exception {
        VoiceCallIncomingDialog dialog = ring();
        // The ring alone has requested the microphone, through the fragment tagged
        // PermissionHelper.
        Fragment request = chat.getFragmentManager().findFragmentByTag("PermissionHelper");
        // Request code 1 with a denial answers that request as a refusal by the user.
        request.onRequestPermissionsResult(1, new String[] { Manifest.permission.RECORD_AUDIO },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(dialog.isShowing());
        // The denial is sent to the caller as a refusal of type 34.
        assertNotNull("the caller was not told", friend.nextData(34));
    }
}
