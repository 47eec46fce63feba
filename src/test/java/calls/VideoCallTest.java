/*
 * Drives the outgoing video call screen against a logged-in friend peer and checks what each
 * answer or timeout leaves behind. Each test opens the call through call(), which also checks the
 * friend's invite. The friend's replies go in through sendToMe. Outcomes are read from the
 * finishing screen, the next started activity, the latest toast and the last chat record. The
 * LiveKit test builds the in-call screen directly and listens on the Dart side of the manager's
 * engine, while the last test reaches that screen through an accepted invite.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import life.dp.app.R;
import support.StandIns;
import unnamed.LiveKitManager;
import unnamed.LocaleStrings;

/** An outgoing video call: the invite goes to the friend over IM, and the friend's answer moves the screen on; the call's "switch line" asks the LiveKit side to take it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * The peer logged in by setUp; its uid is the one every call is addressed to, and its myUid is
     * what the invite must carry.
     */
    private CallLogin.Peer friend;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Each test gets a freshly logged-in friend peer.
        friend = CallLogin.loginWithFriend();
    }

    /** Opens the call screen as the friend chat's video button does; the friend has the invite (typeu 17). */
    private VideoCallOutActivity call() throws Exception {
        // The friend's uid is the only extra the call screen is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallOutActivity.class)
                .putExtra("__friendUIDForInit__", friend.uid);
        // setup() runs the screen through create, start and resume before the invite is looked
        // for.
        VideoCallOutActivity out = Robolectric.buildActivity(VideoCallOutActivity.class, intent).setup().get();
        // Reads the invite on the friend's side; null means nothing of type 17 arrived.
        Protocal invite = friend.nextData(17);
        assertNotNull("the friend got no invite", invite);
        // The invite's content is the caller's uid, so the friend can tell who is calling.
        assertEquals(friend.myUid, invite.getDataContent());
        return out;
    }

    /** The call record the app put last in the chat with the friend. */
    private VoipRecordMeta lastRecord() throws Exception {
        // Waits for the friend chat's cache to hold at least one item; reading at once could meet
        // an empty list and fail on get(size - 1).
        StandIns.waitFor(() -> !MyApplication.sInstance.imManager.userCache
                .getOrLoadMessages(RuntimeEnvironment.getApplication(), friend.uid).items.isEmpty());
        java.util.List<?> items = MyApplication.sInstance.imManager.userCache
                .getOrLoadMessages(RuntimeEnvironment.getApplication(), friend.uid).items;
        // The newest item is last: with one item, size 1 gives index 0.
        Message m = (Message) items.get(items.size() - 1);
        // Type 9 is the type the call record must have; its text is the JSON that fromJSON reads.
        assertEquals(9, m.getMsgType());
        return VoipRecordMeta.fromJSON(m.getText());
    }

    @Test
    public void friendAcceptsAndTheVideoCallStarts() throws Exception {
        VideoCallOutActivity out = call();
        // The friend answers with type 19 and its own uid, which the screen must take as
        // acceptance.
        friend.sendToMe(19, friend.uid);
        // Acceptance closes the outgoing screen; waiting on isFinishing gives the IM answer time
        // to reach the main thread.
        StandIns.waitFor(out::isFinishing);
        // The screen started as this one closes is the in-call screen.
        Intent next = shadowOf(out).getNextStartedActivity();
        assertEquals(VideoActivityNew.class.getName(), next.getComponent().getClassName());
        // toAccount carries the friend's uid as a long; the default 0 stands for a missing extra.
        assertEquals(Long.parseLong(friend.uid), next.getLongExtra("toAccount", 0));
        // The default is true, so this passes only if the screen wrote receive=false, the caller
        // side.
        assertFalse(next.getBooleanExtra("receive", true));
    }

    @Test
    public void friendRefuses() throws Exception {
        VideoCallOutActivity out = call();
        // Type 20 is the refusal.
        friend.sendToMe(20, friend.uid);
        StandIns.waitFor(out::isFinishing);
        // The refusal shows the localized voip_request_refused text as a toast.
        assertEquals(LocaleStrings.translate(out, "voip_request_refused"), CallLogin.lastToast());
        // A refused call starts no further screen.
        assertNull(shadowOf(out).getNextStartedActivity());
    }

    @Test
    public void hangingUpTellsTheFriendAndLeavesACancelRecord() throws Exception {
        VideoCallOutActivity out = call();
        // Ending from the caller side finishes the screen at once, with no looper run needed.
        out.endButton.performClick();
        assertTrue(out.isFinishing());
        // Type 18 reaches the friend as the hang-up notice.
        assertNotNull("the friend was not told", friend.nextData(18));
        // The chat record marks the call as cancelled by the requester.
        assertEquals(VoipRecordMeta.RECORD_TYPE_REQUEST_CANCEL, lastRecord().getRecordType());
    }

    @Test
    public void unansweredInviteTimesOutAfterAMinute() throws Exception {
        VideoCallOutActivity out = call();
        // Virtual time: 59 s of idling runs every delayed task due by then, and the screen is
        // still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(out.isFinishing());
        // The sixtieth second fires the timeout, so the limit is exactly 60 s; one second less
        // keeps the call ringing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(out.isFinishing());
        assertEquals(LocaleStrings.translate(out, "video_call_out_timeout"), CallLogin.lastToast());
        // A timed-out call leaves a calling-timeout record rather than a cancel record.
        assertEquals(VoipRecordMeta.RECORD_TYPE_CALLING_TIMEOUT, lastRecord().getRecordType());
    }

    @Test
    public void switchLineAsksLiveKitToTakeTheCall() throws Exception {
        // Clearing the singleton makes getInstance build a manager for this test instead of
        // reusing one from an earlier test.
        LiveKitManager.instance = null; // a new process has none
        LiveKitManager manager = LiveKitManager.getInstance(RuntimeEnvironment.getApplication());
        // ensureEngine must succeed before flutterEngine is used below.
        assertTrue(manager.ensureEngine());
        List<MethodCall> toDart = new ArrayList<>();
        // A handler on the Dart side of the engine's channel records, in order, every call the
        // Java side sends toward Dart.
        new MethodChannel(manager.flutterEngine.getDartExecutor().getDartSideMessenger(), "com.selsatec.chat/livekit_call")
                .setMethodCallHandler((call, result) -> toDart.add(call));
        // type 2 with receive false opens the in-call screen as the caller directly, with no
        // invite step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivityNew.class).putExtra("toAccount", Long.parseLong(friend.uid))
                .putExtra("name", "Bob").putExtra("receive", false).putExtra("type", 2);
        ActivityController<VideoActivityNew> call = Robolectric.buildActivity(VideoActivityNew.class, intent).setup();
        call.get().findViewById(R.id.video_room_switchLineBtn).performClick();
        // The call travels through the engine's messenger, so the test waits until the list
        // receives it.
        StandIns.waitFor(() -> !toDart.isEmpty());
        assertEquals("switchLine", toDart.get(0).method);
        // The target argument names the side that must take the call over.
        assertEquals("livekit", toDart.get(0).argument("target"));
        call.pause().stop().destroy(); // the call's foreground service goes with it
    }

    @Test
    public void friendHangingUpWhileTheCallIsAwayEndsIt() throws Exception {
        VideoCallOutActivity out = call();
        // The friend accepts, as in friendAcceptsAndTheVideoCallStarts.
        friend.sendToMe(19, friend.uid);
        StandIns.waitFor(out::isFinishing);
        // The intent the accepted call started is replayed as the system would, so the in-call
        // screen gets the same extras.
        ActivityController<VideoActivityNew> call = Robolectric.buildActivity(VideoActivityNew.class,
                shadowOf(out).getNextStartedActivity()).setup();
        call.pause(); // the user left the app, no picture-in-picture
        // Pausing alone must not end the call.
        assertFalse(call.get().isFinishing());
        call.get().onReceiveEvent(15, Long.parseLong(friend.uid), null); // the calls SDK: the friend closed the video call
        // Event 15 for the friend must close the screen even while it is paused.
        StandIns.waitFor(call.get()::isFinishing);
        // Finishes the lifecycle so the screen does not outlive the test.
        call.stop().destroy();
    }
}
