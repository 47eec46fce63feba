/*
 * Runs the meeting features against the meeting server, reached over HTTP. Meetings are made
 * either by the app's own screens or posted directly through MeetingManager, and the server's
 * listing is read back to check hosts and participants. A local receiver records the URL from
 * every conference-joined broadcast, which is how the tests tell that the conference screen really
 * joined and which room it used. conference() waits for the app to ask for the Jitsi screen,
 * builds that screen and waits for the broadcast. The other tests cover the meeting page's channel
 * errors, the join-by-number dialog, the detail screen for an unknown number and reading an error
 * response that has no body.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.dp.app.R;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.BroadcastIntentHelper;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIns;

/** Meetings: created, listed and joined on the meeting server; the conference screen opens and leaving ends it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    private static final String CHANNEL = "com.selsatec.chat/meeting";

    private CallLogin.Peer friend;
    private final List<String> joinedUrls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // The login gives two users: myUid is the signed-in user and uid is the friend, as the
        // list test's "Mine" and "Not mine" meetings show.
        friend = CallLogin.loginWithFriend();
        // Clearing the static field keeps one test's meeting manager out of the next test.
        MeetingManager.instance = null; // a new process has none
        // The receiver keeps every joined URL in arrival order, so joinedUrls.get(0) is the first
        // conference joined in the test.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                joinedUrls.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter(BroadcastEvent.Type.CONFERENCE_JOINED.getAction()));
    }

    /** A meeting hosted by uid, made on the meeting server by another client; returns it as the server keeps it. */
    private static JsonObject hostedBy(String uid, String name) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("host_id", uid);
        m.addProperty("host_name", name);
        m.addProperty("start_time", System.currentTimeMillis());
        m.addProperty("duration", 60);
        // The server wraps the stored meeting in "data", and reading it back gives the fields the
        // server adds, such as the id and room_id that the tests use next.
        return JsonParser.parseString(MeetingManager.postJson("https://meetings.example/api/meetings", m.toString()))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** The meetings the server lists for uid (hosted or joined). */
    private static JsonArray serverMeetings(String uid) throws Exception {
        // The server origin is read from a system property, and user_id picks whose meetings are
        // listed.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server.origin") + "/api/meetings?user_id=" + uid).openConnection();
        return JsonParser.parseString(MeetingManager.readResponse(c)).getAsJsonObject().getAsJsonArray("data");
    }

    private static boolean joined(JsonObject meeting, String uid) {
        // The uid counts as joined only if the participants array holds an entry whose user_id
        // matches it exactly.
        for (JsonElement p : meeting.getAsJsonArray("participants")) {
            if (uid.equals(p.getAsJsonObject().get("user_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The conference screen the app asked for, run as the system would; returns once it joined. */
    private JitsiMeetActivity conference() throws Exception {
        Intent[] started = new Intent[1];
        // Each poll drains every started activity and keeps the last Jitsi one, skipping any other
        // screen; the one-slot array lets the lambda store it.
        StandIns.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (JitsiMeetActivity.class.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        JitsiMeetActivity screen = Robolectric.buildActivity(JitsiMeetActivity.class, started[0]).setup().get();
        // Building the screen is not enough: the test waits for the joined broadcast to know the
        // conference really started.
        StandIns.waitFor(() -> !joinedUrls.isEmpty());
        return screen;
    }

    private static Button button(MeetingListActivity list, String text) {
        // The bar is the first child of the content view's first child, and every child of the bar
        // is taken as a Button; if no label matches, the method ends in an AssertionError.
        LinearLayout bar = (LinearLayout) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text.equals(((Button) bar.getChildAt(i)).getText().toString())) {
                return (Button) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void quickMeetingIsCreatedAndOpened() throws Exception {
        MeetingListActivity list = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        button(list, "快速会议").performClick();
        conference();
        // Only the server is checked: the quick meeting exists there exactly once, it is hosted by
        // me, and the conference joined its room.
        JsonArray mine = serverMeetings(friend.myUid);
        assertEquals(1, mine.size());
        JsonObject meeting = mine.get(0).getAsJsonObject();
        assertEquals(friend.myUid, meeting.get("host_id").getAsString());
        assertTrue(joinedUrls.get(0).endsWith(meeting.get("room_id").getAsString()));
    }

    @Test
    public void listShowsTheMeetingsIHostOrJoined() throws Exception {
        // One meeting is mine and the other is the friend's, with me neither host nor participant.
        // Only mine may appear, and the adapter's items are the meeting names.
        hostedBy(friend.myUid, "Mine");
        hostedBy(friend.uid, "Not mine");
        MeetingListActivity list = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        StandIns.waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("Mine", list.adapter.getItem(0));
    }

    @Test
    public void joiningFromTheMeetingPage() throws Exception {
        JsonObject meeting = hostedBy(friend.uid, "Bob's");
        MeetingFlutterActivity page = Robolectric.buildActivity(MeetingFlutterActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", meeting.get("room_id").getAsString());
        args.put("meetingId", meeting.get("id").getAsString());
        args.put("meetingName", "Bob's");
        args.put("isHost", false);
        BinaryMessenger dart = page.getFlutterEngine().getDartExecutor().getDartSideMessenger();
        DartSide.Reply reply = DartSide.call(dart, CHANNEL, "launchMeeting", args);
        assertNull(reply.errorCode);
        conference();
        assertTrue(joinedUrls.get(0).endsWith(meeting.get("room_id").getAsString()));
        // The server may learn of the join later than the conference opens, so the listing is
        // polled until it shows me the meeting; then its participants must include me.
        StandIns.waitFor(() -> serverMeetings(friend.myUid).size() == 1);
        assertTrue(joined(serverMeetings(friend.myUid).get(0).getAsJsonObject(), friend.myUid));
    }

    @Test
    public void leavingTheConferenceLetsTheScreenSleep() throws Exception {
        JsonObject meeting = hostedBy(friend.myUid, "Mine");
        MeetingFlutterActivity page = Robolectric.buildActivity(MeetingFlutterActivity.class).setup().get();
        BinaryMessenger dart = page.getFlutterEngine().getDartExecutor().getDartSideMessenger();
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", meeting.get("room_id").getAsString());
        args.put("meetingId", meeting.get("id").getAsString());
        args.put("isHost", true);
        // This is a host launch with the meeting's id. setKeepScreenOn is called with no arguments
        // and must mark the page's window to stay on.
        DartSide.call(dart, CHANNEL, "launchMeeting", args);
        DartSide.call(dart, CHANNEL, "setKeepScreenOn", null);
        JitsiMeetActivity screen = conference();
        assertTrue(keepsScreenOn(page));
        // The hang-up broadcast is sent in the conference's context; once that screen finishes,
        // the page must clear the keep-screen-on flag again.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(BroadcastIntentHelper.buildHangUpIntent());
        StandIns.waitFor(screen::isFinishing);
        StandIns.waitFor(() -> !keepsScreenOn(page));
    }

    private static boolean keepsScreenOn(MeetingFlutterActivity page) {
        // Tests the keep-screen-on bit in the window's layout flags; a nonzero result means the
        // screen is held on.
        return (page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void aMeetingNeedsARoom() throws Exception {
        MeetingFlutterActivity page = Robolectric.buildActivity(MeetingFlutterActivity.class).setup().get();
        DartSide.Reply reply = DartSide.call(page.getFlutterEngine().getDartExecutor().getDartSideMessenger(),
                CHANNEL, "launchMeeting", new HashMap<String, Object>());
        // Without a roomId the call fails with INVALID_ROOM, and no activity is started.
        assertEquals("INVALID_ROOM", reply.errorCode);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void joiningByNumberChecksTheNumber() throws Exception {
        MeetingListActivity list = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        button(list, "加入会议").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_meeting_id)).setText("1234567");
        // The number typed above has seven digits, one short of the eight the toast asks for.
        dialog.findViewById(R.id.btn_join).performClick();
        // The rejected number leaves the dialog open for another try.
        assertEquals("请输入8位会议号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void unknownMeetingNumberIsReported() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class).putExtra("meeting_id", "87654321");
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
        // The detail screen's load is done when the refresh indicator stops; the server's "no such
        // meeting" message is then shown, and no meeting info is kept.
        StandIns.waitFor(() -> !detail.refreshLayout.isRefreshing());
        assertEquals("no such meeting", ShadowToast.getTextOfLatestToast());
        assertNull(detail.meetingInfo);
    }

    @Test
    public void joinTapOnAnUnknownMeetingKeepsTheScreenOpen() throws Exception {
        // The join button is tappable although the meeting never loaded: the tap does nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class).putExtra("meeting_id", "87654321");
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
        StandIns.waitFor(() -> !detail.refreshLayout.isRefreshing());
        // With no meeting info, the tap neither joins a meeting nor closes the screen.
        detail.findViewById(R.id.btn_join).performClick();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aFailureWithoutABodyReadsAsEmptyText() throws Exception {
        // This connection gives a 500 response whose error stream is null. The other overrides
        // only fill in HttpURLConnection's abstract methods, so no network is used.
        HttpURLConnection noBody = new HttpURLConnection(new URL("http://localhost/api/meetings")) {
            @Override public int getResponseCode() { return HttpURLConnection.HTTP_INTERNAL_ERROR; }
            @Override public InputStream getErrorStream() { return null; }
            @Override public void connect() { }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
        };
        // readResponse turns a missing error body into an empty string instead of failing.
        assertEquals("", MeetingManager.readResponse(noBody));
    }
}
