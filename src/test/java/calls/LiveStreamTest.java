/*
 * Drives the live-stream screen end to end on the host. A loopback server socket plays the RTMP
 * ingest, the meeting page's "startLiveStream" call is made from the Dart end, and the activity
 * that the call starts is built from its intent. Each test then clicks the start/stop button or
 * answers the permission request. It checks the status text, the live badge, whether the button
 * stays usable and whether the screen closes. Closing the socket before starting turns the same
 * address into a refused connection.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIns;

/** Live streaming from the meeting page: the stream screen connects to the RTMP ingest, goes live and ends. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    private static final String CHANNEL = "com.selsatec.chat/meeting";

    /** The RTMP ingest the stream connects to (accepting, reading nothing). */
    private ServerSocket ingest;
    private BinaryMessenger dart;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Port 0 lets the system pick a free port, which is read back with getLocalPort. The
        // backlog of 5 lets the stream's connection complete even though nothing ever calls
        // accept.
        ingest = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        MeetingFlutterActivity page = Robolectric.buildActivity(MeetingFlutterActivity.class).setup().get();
        dart = page.getFlutterEngine().getDartExecutor().getDartSideMessenger();
    }

    @After
    public void tearDown() throws Exception {
        // The unreachable-ingest test has already closed this socket, and a second close on a
        // ServerSocket does nothing.
        ingest.close();
    }

    /** The page's "startLiveStream" to url; returns the stream screen, run as the system would. */
    private LiveStreamActivity startFromMeetingPage(String url, boolean permitted) throws Exception {
        if (permitted) {
            // Without the grant, the screen is left waiting on its permission request, which the
            // refused-camera test answers itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("rtmpUrl", url);
        args.put("title", "Live");
        DartSide.call(dart, CHANNEL, "startLiveStream", args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveStreamActivity.class.getName(), started.getComponent().getClassName());
        LiveStreamActivity stream = Robolectric.buildActivity(LiveStreamActivity.class, started).setup().get();
        // The fake surface holder never creates a surface by itself, so each registered callback
        // is told by hand, as the system would do once the view is laid out.
        for (SurfaceHolder.Callback c : shadowOf(stream.glView).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(stream.glView.getHolder());
        }
        // Idling runs whatever the screen posted while it was set up, so the status text has
        // settled by the time the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return stream;
    }

    @Test
    public void streamGoesLiveAndEnds() throws Exception {
        LiveStreamActivity stream = startFromMeetingPage("rtmp://127.0.0.1:" + ingest.getLocalPort() + "/live/key", true);
        assertEquals("准备就绪", stream.statusText.getText().toString());
        stream.startStopButton.performClick();
        // Going live is not finished when the click returns, so the streaming flag is polled
        // rather than read at once.
        StandIns.waitFor(() -> stream.streaming);
        assertEquals("直播中", stream.statusText.getText().toString());
        assertEquals(View.VISIBLE, stream.liveBadge.getVisibility());
        stream.startStopButton.performClick();
        // Stopping shows the ended status at once, but the screen closes only after a delay, which
        // falls within the 800 ms idled below.
        assertEquals("直播已结束", stream.statusText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(stream.isFinishing());
    }

    @Test
    public void unreachableIngestFails() throws Exception {
        int port = ingest.getLocalPort();
        // Closing the socket frees the port, so a connection to it is refused rather than left
        // waiting.
        ingest.close();
        LiveStreamActivity stream = startFromMeetingPage("rtmp://127.0.0.1:" + port + "/live/key", true);
        stream.startStopButton.performClick();
        StandIns.waitFor(() -> "连接失败".equals(stream.statusText.getText().toString()));
        // After the failure the button is enabled again, so the user can retry.
        assertTrue(stream.startStopButton.isEnabled());
    }

    @Test
    public void refusedCameraKeepsTheStreamOff() throws Exception {
        LiveStreamActivity stream = startFromMeetingPage("rtmp://127.0.0.1:" + ingest.getLocalPort() + "/live/key", false);
        // Request code 101 is answered with the camera denied and the microphone granted; that
        // single refusal is enough to show the permission status and disable the button.
        stream.onRequestPermissionsResult(101, new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
        assertEquals("需要摄像头和麦克风权限", stream.statusText.getText().toString());
        assertTrue(!stream.startStopButton.isEnabled());
    }

    @Test
    public void aStreamNeedsAnAddress() throws Exception {
        // With no "rtmpUrl" key at all, the page answers INVALID_URL.
        DartSide.Reply reply = DartSide.call(dart, CHANNEL, "startLiveStream", new HashMap<String, Object>());
        assertEquals("INVALID_URL", reply.errorCode);
    }
}
