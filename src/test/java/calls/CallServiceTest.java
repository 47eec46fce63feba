/*
 * Drives the call screen and the call foreground service under Robolectric, with the app logged in
 * and the friend online before each test. Robolectric only records the service starts and stops
 * the app asks for, so runService takes the next recorded start, runs the service through create
 * and startCommand by hand, and returns the notification it put in the foreground. Call length is
 * set by moving LiveKitCallActivity.callStartTime back, and the main looper is idled so the
 * screen's timed work runs. The last test checks that voice and video calls are counted, so the
 * service stays while any call remains and the count never drops below zero.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VoipCallForegroundService;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.StandIns;
import unnamed.Analytics;
import unnamed.FloatingCallWindow;
import unnamed.LocaleStrings;

/** A running call keeps the call foreground service up; hanging up ends it and leaves the call's record in the chat; a minimized call keeps counting in its floating window. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    /**
     * Set anew by setUp for each test; its uid names the other party of every call built here and
     * the chat that gets the call's record.
     */
    private CallLogin.Peer friend;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Returns only once the app's IM link is up and the friend shows online, so each test
        // starts with a reachable peer.
        friend = CallLogin.loginWithFriend();
        // Held before any call screen is built; none of these tests takes the denied path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** The notification the service shows once the system runs it. */
    private static Notification runService() {
        // Each read removes the intent from the recorded queue, so successive calls see successive
        // starts; null means no start was asked for since the last read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(VoipCallForegroundService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1; the foreground notification exists only once startCommand has
        // run.
        VoipCallForegroundService service = Robolectric.buildService(VoipCallForegroundService.class, started).create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void videoCallRunsInTheForegroundUntilHangUp() throws Exception {
        // The last argument true asks for a video call, matching the video hint checked below;
        // setup() takes the screen through create, start and resume.
        ActivityController<LiveKitCallActivity> page = Robolectric.buildActivity(LiveKitCallActivity.class,
                LiveKitCallActivity.createIntent(RuntimeEnvironment.getApplication(), friend.uid, "Bob", true)).setup();
        LiveKitCallActivity call = page.get();
        Notification shown = runService();
        assertEquals(LocaleStrings.translate(call, "video_call_common_hint"), shown.extras.getString(Notification.EXTRA_TITLE));

        LiveKitCallActivity.callStartTime = System.currentTimeMillis() - 1500; // the call's clock is the wall clock: 1.5 s of talk
        // Advances the looper's clock one second and runs the screen's posted timed work; the wall
        // clock, which sets the duration, does not move with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        call.hangupButton.performClick();
        assertTrue(call.isFinishing());
        // Robolectric does not run the lifecycle after finish(), so it is driven by hand; only
        // after destroy is the service checked as inactive.
        page.pause().stop().destroy();
        assertFalse(VoipCallForegroundService.isActive());
        // Shows the app asked for the service to stop, not just that its state flag dropped.
        assertEquals(VoipCallForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // The record is stored asynchronously, so the test waits until the friend's chat holds a
        // message.
        StandIns.waitFor(() -> !MyApplication.sInstance.imManager.userCache
                .getOrLoadMessages(RuntimeEnvironment.getApplication(), friend.uid).items.isEmpty());
        List<?> items = MyApplication.sInstance.imManager.userCache.getOrLoadMessages(RuntimeEnvironment.getApplication(), friend.uid).items;
        // The newest message is last; its text is the record's JSON.
        VoipRecordMeta record = VoipRecordMeta.fromJSON(((Message) items.get(items.size() - 1)).getText());
        assertEquals(VoipRecordMeta.RECORD_TYPE_CHATTING_DURATION, record.getRecordType());
        // 1.5 s plus the few real milliseconds the test took gives 1, so the duration keeps whole
        // seconds and drops the fraction.
        assertEquals(1, record.getDuration());
    }

    @Test
    public void minimizedCallKeepsCountingInItsFloatingWindow() {
        ActivityController<LiveKitCallActivity> page = Robolectric.buildActivity(LiveKitCallActivity.class,
                LiveKitCallActivity.createIntent(RuntimeEnvironment.getApplication(), friend.uid, "Bob", false)).setup();
        LiveKitCallActivity call = page.get();
        LiveKitCallActivity.callStartTime = System.currentTimeMillis() - 5500; // the wall clock: 5.5 s of talk
        call.onBackPressed(); // a voice call minimizes to the floating window
        assertTrue(call.isFinishing());
        page.pause().stop().destroy();
        // Runs the work the closing screen posted, which brings up the floating window with the
        // elapsed time.
        shadowOf(Looper.getMainLooper()).idle();
        // 5.5 s shows as minutes and seconds with the fraction dropped: 00:05.
        assertEquals("00:05", FloatingCallWindow.INSTANCE.durationText);
        // A start one minute earlier makes 65.5 s, shown as 01:05 once the window refreshes after
        // one second of looper time.
        LiveKitCallActivity.callStartTime -= 60000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:05", FloatingCallWindow.INSTANCE.durationText);
        Analytics.getInstance(call).hangUp("remote", false); // the call ends: its window and service go
    }

    @Test
    public void serviceStaysForTheCallThatRemains() {
        // A plain activity serves only as the context for start and stop.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        VoipCallForegroundService.start(screen, false);
        // One voice call and one video call now hold the service.
        VoipCallForegroundService.start(screen, true);
        runService();
        // Stopping the video call leaves the voice call, so the service run from the next start
        // intent titles its notification with the voice status.
        VoipCallForegroundService.stop(screen, true);
        Notification remaining = runService();
        assertEquals(LocaleStrings.translate(screen, "voip_voice_talking_status"), remaining.extras.getString(Notification.EXTRA_TITLE));
        VoipCallForegroundService.stop(screen, false);
        // This second stop has no matching start; the service is already inactive after the first.
        VoipCallForegroundService.stop(screen, false);
        assertFalse(VoipCallForegroundService.isActive());
        // A fresh start must count up from zero, not from minus one.
        VoipCallForegroundService.start(screen, false);
        assertTrue("an unmatched stop drove the count below zero", VoipCallForegroundService.isActive());
        // Balances that start so the service ends inactive.
        VoipCallForegroundService.stop(screen, false);
    }
}
