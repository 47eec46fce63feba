/*
 * Checks the path from the conference's local-recording request to the screen-capture permission
 * screen and then to the recording service, all driven by the local broadcasts the conference
 * would send. setUp logs in and launches a meeting through the meeting channel, so the app is
 * listening for those broadcasts, and then drops the activities that launch started.
 * recordRequested plays the conference and answerCapture plays the system dialog. The last test
 * feeds a run of recording status changes and counts the toasts.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selsatec.chat.logic.meeting.LocalRecordingPermissionActivity;
import com.selsatec.chat.logic.meeting.LocalRecordingService;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

import java.util.HashMap;
import java.util.Map;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

/** Meeting recording: the conference asks to record locally and the user grants or refuses screen capture; a file recording's end is told. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordingTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        CallLogin.loginWithFriend();
        LocalRecordingPermissionActivity.active = false; // a new process has no permission screen up
        MeetingFlutterActivity page = Robolectric.buildActivity(MeetingFlutterActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", "room-1");
        DartSide.call(page.getFlutterEngine().getDartExecutor().getDartSideMessenger(), "com.selsatec.chat/meeting", "launchMeeting", args);
        // Clearing the started activities keeps the conference screen launched above from being
        // taken for the permission screen in recordRequested.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The conference's "record locally" event; returns the permission screen the app opened. */
    private ActivityController<LocalRecordingPermissionActivity> recordRequested() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(BroadcastEvent.Type.FUSN_LOCAL_RECORDING_START.getAction()));
        // Local broadcasts are delivered on the main looper, so idling runs the app's receiver
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalRecordingPermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LocalRecordingPermissionActivity.class, started).setup();
    }

    /** The system's screen-capture dialog answers with resultCode. */
    private static void answerCapture(LocalRecordingPermissionActivity screen, int resultCode, Intent data) {
        // The permission screen's next activity-for-result is the capture request, and its intent
        // is the one the result has to match.
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(ask.intent, resultCode, data);
    }

    @Test
    public void grantedCaptureStartsTheRecordingService() {
        ActivityController<LocalRecordingPermissionActivity> screen = recordRequested();
        answerCapture(screen.get(), Activity.RESULT_OK, new Intent());
        assertTrue(screen.get().isFinishing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocalRecordingService.class.getName(), service.getComponent().getClassName());
        // The capture result code reaches the service as the "resultCode" extra; the 0 here is
        // only the default for when the extra is absent.
        assertEquals(Activity.RESULT_OK, service.getIntExtra("resultCode", 0));
    }

    @Test
    public void refusedCaptureRecordsNothingAndCanBeAskedAgain() {
        ActivityController<LocalRecordingPermissionActivity> screen = recordRequested();
        answerCapture(screen.get(), Activity.RESULT_CANCELED, null);
        assertTrue(screen.get().isFinishing());
        // A cancelled capture starts no service at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Destroying the refused screen must let a new request through: the assertion inside
        // recordRequested fails if the second broadcast opens no permission screen.
        screen.pause().stop().destroy();
        recordRequested();
    }

    /** The conference's file recording: its end is told to the user once, however often the conference repeats it. */
    @Test
    public void endOfFileRecordingIsToldOnce() {
        // One "on" is followed by two "off": the first "off" ends the recording and must give the
        // single toast, and the repeated "off" must give none.
        for (String status : new String[] { "on", "off", "off" }) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                    new Intent(BroadcastEvent.Type.RECORDING_STATUS_CHANGED.getAction()).putExtra("mode", "file").putExtra("status", status));
            // Idling after each broadcast makes the app handle the statuses one at a time, in this
            // order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
