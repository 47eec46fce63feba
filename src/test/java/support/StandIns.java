package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;

import standin.im.ImServer;
import standin.server.StandInServer;
import standin.server.Store;
import unnamed.ActivityRegistry;
import unnamed.ImLinkState;

/**
 * Starts the stand-in HTTP and IM servers on loopback once per test JVM, points the app at them
 * through its own settings (app.server.origin, im.host, im.port) and empties their store for each test.
 * The app's IM link and screens of a previous test are let go, and no session-ended screen counts as shown.
 */
public final class StandIns {

    private static StandInServer http;
    private static ImServer im;

    private StandIns() {
    }

    /** Call from a test's setUp: the servers run, the app's settings name them, and the store is empty. */
    public static synchronized void start() {
        // the login info stays: screens a previous test left open still read it
        ImLinkState.getInstance().reset();
        SessionEndedFlutterActivity.showing = false;
        // screens a previous test left are not live ones of this test
        ActivityRegistry.activities = null;
        try {
            if (http == null) {
                http = StandInServer.start(0);
                im = ImServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.server.origin", "http://127.0.0.1:" + http.getPort());
        System.setProperty("im.host", "127.0.0.1");
        System.setProperty("im.port", String.valueOf(im.getPort()));
        Store.get().clear();
    }

    /** Keeps a friend's chat message at the server for the receiver's next login, as the IM server does for an offline receiver. */
    public static void keepFriendMessage(String fromUid, String toUid, int msgType, String content, String fingerPrint) {
        Store.OfflineMessage m = new Store.OfflineMessage();
        m.user_uid = fromUid;
        m.friend_user_uid = toUid;
        m.chat_type = "0";
        m.msg_type = msgType;
        m.msg_content = content;
        m.msg_content2 = fingerPrint;
        m.history_time2 = String.valueOf(System.currentTimeMillis());
        Store.get().addOfflineMessage(m);
    }

    /** Runs the main looper until done says so, for at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** A group of the stand-in server named name, owned by the first of its members. */
    public static Store.Group group(String name, Store.User... members) {
        Store.Group g = Store.get().createGroup(members[0].user_uid, members[0].nickname);
        g.g_name = name;
        for (Store.User u : members) {
            Store.Member m = new Store.Member();
            m.user_uid = u.user_uid;
            m.nickname_ingroup = u.nickname;
            g.members.put(u.user_uid, m);
        }
        return g;
    }
}
