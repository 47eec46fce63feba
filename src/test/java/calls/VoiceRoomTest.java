/*
 * Opens a voice room from the meetings page and talks to it from the Dart side of its channel.
 * setUp calls openVoiceRoom on the meetings page, builds the room screen from the intent that call
 * started, and records in events the type of each event the Java side sends to Dart. join asks the
 * room for its audio conference, and conference builds the screen that request started; tests then
 * wait on the recorded events. Dart-side calls go through DartSide, whose reply holds the value,
 * the error code and whether it is done.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomAudioActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.StandIns;

/** Voice rooms (com.selsatec.chat/voiceroom): the room page opens with its data, joins its audio conference and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    /**
     * The channel serves both directions: the test calls the room on it and receives the room's
     * events on it.
     */
    private static final String CHANNEL = "com.selsatec.chat/voiceroom";

    private VoiceRoomFlutterActivity room;
    private BinaryMessenger dart;
    /**
     * Event types in the order the room sent them; JUnit makes a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        CallLogin.loginWithFriend();
        VoiceRoomFlutterActivity.sInstance = null; // a new process has none
        // The meetings page supplies the engine the openVoiceRoom call is made on.
        MeetingFlutterActivity meetings = Robolectric.buildActivity(MeetingFlutterActivity.class).setup().get();
        Map<String, Object> meeting = new HashMap<>();
        // The room id and name the room screen must hand back through getInitialData and
        // meetingTitle.
        meeting.put("room_id", "room-7");
        meeting.put("meeting_name", "Evening talk");
        Map<String, Object> data = new HashMap<>();
        data.put("meeting", meeting);
        DartSide.call(meetings.getFlutterEngine().getDartExecutor().getDartSideMessenger(),
                "com.selsatec.chat/meeting", "openVoiceRoom", data);
        // The room is started through the application, so its intent is read from the
        // application's shadow rather than from the meetings page.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceRoomFlutterActivity.class.getName(), started.getComponent().getClassName());
        room = Robolectric.buildActivity(VoiceRoomFlutterActivity.class, started).setup().get();
        dart = room.getFlutterEngine().getDartExecutor().getDartSideMessenger();
        // Every event arrives as a map with a type entry, and the handler answers each one with
        // success.
        new MethodChannel(dart, CHANNEL).setMethodCallHandler((call, result) -> {
            // String.valueOf turns a missing type into "null" rather than throwing.
            events.add(String.valueOf(((Map<?, ?>) call.arguments).get("type")));
            result.success(null);
        });
    }

    private DartSide.Reply join() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", "room-7");
        // isVoiceRoomAudio asks for the audio conference screen; the refused-microphone test
        // leaves it out.
        args.put("isVoiceRoomAudio", true);
        return DartSide.call(dart, CHANNEL, "launchMeeting", args);
    }

    /** The audio conference screen the room asked for, run as the system would. */
    private VoiceRoomAudioActivity conference() {
        // Read from the application, like the room screen's intent in setUp.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceRoomAudioActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceRoomAudioActivity.class, started).setup().get();
    }

    @Test
    public void theRoomPageGetsItsData() throws Exception {
        // getInitialData needs no arguments; the map it answers holds the meeting map setUp
        // passed.
        Map<?, ?> data = (Map<?, ?>) DartSide.call(dart, CHANNEL, "getInitialData", null).value;
        assertEquals("room-7", ((Map<?, ?>) data.get("meeting")).get("room_id"));
        // The meeting name is kept in a static field of the screen class.
        assertEquals("Evening talk", VoiceRoomFlutterActivity.meetingTitle);
    }

    @Test
    public void joiningAndHangingUp() throws Exception {
        // Both permissions are granted first, so launchMeeting answers true with no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(Boolean.TRUE, join().value);
        VoiceRoomAudioActivity conference = conference();
        // Joining is reported to Dart as a conferenceJoined event after the conference screen
        // starts.
        StandIns.waitFor(() -> events.contains("conferenceJoined"));
        // Hanging up is asked for from Dart and answered by a conferenceTerminated event and by
        // the conference screen finishing.
        DartSide.call(dart, CHANNEL, "hangUpVoiceRoom", null);
        StandIns.waitFor(() -> events.contains("conferenceTerminated"));
        assertTrue(conference.isFinishing());
    }

    @Test
    public void refusedMicrophoneRefusesTheJoin() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", "room-7");
        // send rather than call, because the reply stays pending while the room asks for the
        // microphone.
        DartSide.Reply pending = DartSide.send(dart, CHANNEL, "launchMeeting", args);
        // Waits until the room has requested a permission before answering it.
        StandIns.waitFor(() -> shadowOf(room).getLastRequestedPermission() != null);
        // Request code 1001 with a denial answers that request.
        room.onRequestPermissionsResult(1001, new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { PackageManager.PERMISSION_DENIED });
        // The denial shows an alert, and its negative button gives up.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only then does the pending launchMeeting reply complete, carrying the error code
        // PERMISSION_DENIED.
        StandIns.waitFor(() -> pending.done);
        assertEquals("PERMISSION_DENIED", pending.errorCode);
    }
}
