/*
 * Exercises the LiveKit call manager's method channel from the Dart end under Robolectric: two
 * users are registered, a fresh manager is built, and each test either calls "fetchToken" as the
 * Dart code would or watches what the app sends to Dart. Replies come back through DartSide.call,
 * and each test checks the reply's value or error code. The teardown test moves the main looper by
 * hand, so time passes only when it idles.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;
import unnamed.LiveKitManager;

/** The LiveKit call channel (com.selsatec.chat/livekit_call): the Dart side's token comes from the call token service. */
@RunWith(RobolectricTestRunner.class)
public class LiveKitChannelTest {

    private static final String CHANNEL = "com.selsatec.chat/livekit_call";

    private LiveKitManager manager;
    private Store.User me;
    private Store.User friend;
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void setUp() {
        StandIns.start();
        me = Store.get().register("me@example.com", "pw", "Me", "1");
        friend = Store.get().register("bob@example.com", "pw", "Bob", "1");
        // Clearing the static field before getInstance keeps one test's manager, with its engine
        // or teardown state, out of the next test.
        LiveKitManager.instance = null; // a new process has none
        manager = LiveKitManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The Dart side of the LiveKit engine, recording the app's calls to it (and not answering them). */
    private BinaryMessenger dart() {
        BinaryMessenger dart = manager.flutterEngine.getDartExecutor().getDartSideMessenger();
        // The handler adds every method name the app sends to toDart in arrival order, so the
        // teardown test can read the most recent one.
        new MethodChannel(dart, CHANNEL).setMethodCallHandler((call, result) -> toDart.add(call.method));
        return dart;
    }

    private static Map<String, Object> join(String userId, String peerId) {
        Map<String, Object> args = new HashMap<>();
        args.put("userId", userId);
        args.put("peerId", peerId);
        args.put("nickname", "Me");
        args.put("video", Boolean.TRUE);
        return args;
    }

    @Test
    public void prefetchedTokenReachesDart() throws Exception {
        // The token is prefetched before the Dart side exists, and the later fetchToken must still
        // hand Dart a token for the same caller.
        manager.prefetchToken(me.user_uid, friend.user_uid, "Me", true);
        BinaryMessenger dart = dart();
        DartSide.Reply reply = DartSide.call(dart, CHANNEL, "fetchToken", join(me.user_uid, friend.user_uid));
        Map<?, ?> token = (Map<?, ?>) reply.value;
        // A token for me starts with my uid followed by a dot, and the socket address uses the ws
        // scheme.
        assertTrue(String.valueOf(token.get("token")).startsWith(me.user_uid + "."));
        assertTrue(String.valueOf(token.get("wsUrl")).startsWith("ws://"));
    }

    @Test
    public void tokenRefusedForAnUnknownUser() throws Exception {
        assertTrue(manager.ensureEngine());
        // "999999" is never registered, so the token service refuses it and the channel answers
        // with token_fetch_failed instead of a value.
        DartSide.Reply reply = DartSide.call(dart(), CHANNEL, "fetchToken", join("999999", friend.user_uid));
        assertEquals("token_fetch_failed", reply.errorCode);
    }

    @Test
    public void teardownWaitsForDartAtMostTwoSeconds() throws Exception {
        assertTrue(manager.ensureEngine());
        dart();
        manager.teardown();
        // Idling runs the teardown work that was posted to the main looper, and the last message
        // it sends to Dart is "shutdown".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shutdown", toDart.get(toDart.size() - 1));
        // Dart never answers "shutdown", so the manager is still tearing down and refuses to make
        // a second engine.
        assertFalse("a new engine while the old one shuts down", manager.ensureEngine());
        // Two seconds of looper time is the cap: with no answer, the teardown ends on its own, the
        // flag drops and an engine can be made again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(manager.isTearingDown);
        assertTrue(manager.ensureEngine());
    }
}
