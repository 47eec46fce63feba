/*
 * Robolectric tests of the app's IM link, with Me and Peer registered as friends in the server
 * Store. Each test logs the app in through logIn, which runs the HTTP login and then
 * LoginHelper.loginAsync. Other clients are played by Peer, which opens its own socket, logs in
 * and queues each packet it receives. waitFor idles the main looper in real-time rounds, so work
 * on the link's threads and on the looper can both go on. The QoS and keep-alive tests also sleep
 * real time because those checks measure it, and tearDown restores the keep-alive timeout and
 * closes Peer's socket.
 */
package im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.CMDBody4AddFriendRequest;
import com.selvanor.chat.im.dto.MsgBody4Friend;
import com.selvanor.chat.im.dto.MsgBody4Group;
import com.selvanor.chat.im.dto.MsgBody4Guest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import net.x52im.mobileimsdk.android.core.b;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;
import unnamed.AlarmsProvider;
import unnamed.CameraSession;
import unnamed.ImLinkState;
import unnamed.HeartbeatScheduler;
import unnamed.LoginHelper;
import unnamed.MessageDispatcher;
import unnamed.MessageSender;
import unnamed.SendCheckRunnable;
import unnamed.TimeoutHandler;

/** The IM link: texts between two users, offline keeping, a friend coming online, group and guest texts, friend requests, QoS resend, kick-out, a refused token, re-login after keep-alive loss. */
@RunWith(RobolectricTestRunner.class)
public class ImLinkTest {

    /**
     * HeartbeatScheduler.timeout is static and lostKeepAliveLeadsToReLogin lowers it, so its value
     * at class load is kept here for tearDown to restore.
     */
    private static final int KEEP_ALIVE_TIMEOUT = HeartbeatScheduler.timeout;

    private Store.User me;
    private Store.User peer;
    private Peer link;

    @Before
    public void setUp() {
        StandIns.start();
        me = Store.get().register("me@example.org", "pw", "Me", "1");
        peer = Store.get().register("peer@example.org", "pw", "Peer", "0");
        Store.get().makeFriends(me.user_uid, peer.user_uid);
    }

    @After
    public void tearDown() throws IOException {
        HeartbeatScheduler.timeout = KEEP_ALIVE_TIMEOUT;
        // link stays null in refusedTokenEndsTheSession and lostKeepAliveLeadsToReLogin, which
        // make no Peer; closing the socket also ends the Peer's reader thread through its
        // IOException.
        if (link != null) {
            link.socket.close();
        }
    }

    @Test
    public void textReachesTheOthersChatCache() throws Exception {
        logIn();
        link = new Peer(peer.user_uid);
        String fp = Protocal.genFingerPrint();
        // The app caches a friend text under the sender's uid, looked up by fingerprint through
        // cached.
        link.send(text(peer.user_uid, me.user_uid, "hello", fp));
        waitFor(() -> cached(peer.user_uid, fp) != null);
        assertEquals("hello", cached(peer.user_uid, fp).getText());
        // the receiver acknowledges it to the sender
        assertEquals(fp, link.next(p -> p.getType() == ProtocalFactory.FROM_CLIENT_TYPE_OF_RECIVED).getDataContent());
    }

    @Test
    public void messageToAnOfflineUserComesWithItsLogin() throws Exception {
        link = new Peer(peer.user_uid);
        String fp = Protocal.genFingerPrint();
        link.send(text(peer.user_uid, me.user_uid, "while away", fp));
        // Me is not logged in yet, but Peer must still get a receipt carrying fp; only then does
        // the app log in and find the text in its cache.
        assertEquals(fp, link.next(p -> p.getType() == ProtocalFactory.FROM_CLIENT_TYPE_OF_RECIVED).getDataContent());
        logIn();
        waitFor(() -> cached(peer.user_uid, fp) != null);
        assertEquals("while away", cached(peer.user_uid, fp).getText());
    }

    @Test
    public void friendComingOnlineShowsOnlineAndBringsWhatTheyLeft() throws Exception {
        logIn();
        // Waits until the app knows Peer as a friend, so the online flag checked at the end has an
        // entry to change.
        waitFor(() -> MyApplication.sInstance.imManager.heartbeatManager.getFriend(peer.user_uid) != null);
        String fp = Protocal.genFingerPrint();
        // Stores a text from Peer for Me before Peer connects; Peer's login must then bring it
        // into the cache and mark Peer online.
        StandIns.keepFriendMessage(peer.user_uid, me.user_uid, 0, "left for you", fp);
        link = new Peer(peer.user_uid);
        waitFor(() -> cached(peer.user_uid, fp) != null);
        assertTrue(MyApplication.sInstance.imManager.heartbeatManager.getFriend(peer.user_uid).isOnline());
    }

    @Test
    public void groupTextReachesTheMembersGroupCache() throws Exception {
        Store.Group team = Store.get().createGroup(peer.user_uid, peer.nickname);
        // Both users are put into the group's member map by hand before the group text is sent.
        for (Store.User u : new Store.User[]{me, peer}) {
            Store.Member m = new Store.Member();
            m.user_uid = u.user_uid;
            team.members.put(u.user_uid, m);
        }
        logIn();
        link = new Peer(peer.user_uid);
        String fp = Protocal.genFingerPrint();
        String body = new Gson().toJson(MsgBody4Group.constructGroupChatMsgBody(0, peer.user_uid, peer.nickname, team.g_id, "hi team", null, null));
        // Group texts go to SERVER_ID rather than to a user, with the group id in the JSON body.
        link.send(ProtocalFactory.createCommonData(body, peer.user_uid, ProtocalFactory.SERVER_ID, true, fp, 44));
        waitFor(() -> MyApplication.sInstance.imManager.chatHistory.getMessageByFingerPrint(team.g_id, fp) != null);
        assertEquals("hi team", MyApplication.sInstance.imManager.chatHistory.getMessageByFingerPrint(team.g_id, fp).getText());
    }

    @Test
    public void friendRequestShowsInTheAlarms() throws Exception {
        Store.User stranger = Store.get().register("stranger@example.org", "pw", "Stranger", "0");
        logIn();
        link = new Peer(stranger.user_uid);
        CMDBody4AddFriendRequest request = new CMDBody4AddFriendRequest();
        request.setLocalUserUid(stranger.user_uid);
        request.setFriendUserUid(me.user_uid);
        request.setDesc("hi");
        // The request is a command body sent to SERVER_ID with type 5 on behalf of the stranger.
        link.send(ProtocalFactory.createCommonData(new Gson().toJson(request), stranger.user_uid, ProtocalFactory.SERVER_ID, true, Protocal.genFingerPrint(), 5));
        AlarmsProvider alarms = MyApplication.sInstance.imManager.notificationHelper;
        waitFor(() -> alarms.indexOfAlarm(1, stranger.user_uid) != -1);
        // the unread requests' count that the contacts tab shows
        assertEquals(1, ((AtomicInteger) MyApplication.sInstance.imManager.fileTransferManager.primary).get());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one system notification must be posted for the request.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void guestTextFromAStrangerIsFiledAsAGuestChat() throws Exception {
        Store.User stranger = Store.get().register("stranger@example.org", "pw", "Stranger", "0");
        logIn();
        link = new Peer(stranger.user_uid);
        String fp = Protocal.genFingerPrint();
        String body = new Gson().toJson(MsgBody4Guest.constructGuestChatMsgBody(0, stranger.user_uid, "Stranger", me.user_uid, "hello there"));
        // Type 43 and a body built by MsgBody4Guest, sent straight to Me, make the text a guest
        // message; it is cached under the stranger's uid and gets a guest-chat alarm row.
        link.send(ProtocalFactory.createCommonData(body, stranger.user_uid, me.user_uid, true, fp, 43));
        waitFor(() -> cached(stranger.user_uid, fp) != null);
        assertEquals("hello there", cached(stranger.user_uid, fp).getText());
        assertTrue(MyApplication.sInstance.imManager.notificationHelper.indexOfAlarm(MessageDispatcher.ALARM_GUEST_CHAT, stranger.user_uid) != -1);
    }

    @Test
    public void unacknowledgedMessageIsResentUntilAcknowledged() throws Exception {
        logIn();
        link = new Peer(peer.user_uid);
        String fp = Protocal.genFingerPrint();
        String body = new Gson().toJson(MsgBody4Friend.constructFriendChatMsgBody(me.user_uid, peer.user_uid, "hi", 0));
        // sendMessage must return 0 before the first copy is read from Peer's queue.
        assertEquals(0, MessageSender.sendMessage(3, peer.user_uid, body, fp));
        Predicate<Protocal> theText = p -> p.getType() == ProtocalFactory.FROM_CLIENT_TYPE_OF_COMMON_DATA && fp.equals(p.getFp());
        // This first read consumes the original packet, so the next match must be a second copy.
        assertNotNull(link.next(theText));
        // the QoS check resends what went unacknowledged for RESEND_AFTER ms (real time) at its next run
        Thread.sleep(SendCheckRunnable.RESEND_AFTER + 100);
        // Advances the looper by one check interval so the scheduled QoS check runs after the
        // real-time wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SendCheckRunnable.CHECK_INTERVAL));
        assertNotNull("resent while not acknowledged", link.next(theText));
        // Peer acknowledges the fingerprint; the wait then ends once TimeoutHandler no longer
        // tracks fp.
        link.send(ProtocalFactory.createRecivedBack(peer.user_uid, me.user_uid, fp, false));
        waitFor(() -> !TimeoutHandler.getInstance().exist(fp));
    }

    @Test
    public void secondLoginElsewhereKicksOutWithoutReLogin() throws Exception {
        // the user has left the app's screens; the IM link stays
        Robolectric.buildActivity(LaunchScreenActivity.class).setup().destroy();
        // Clearing the started activities leaves the kick-out's screen as the next started one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        logIn();
        // Peer logs in with Me's own uid, a second login of the same user.
        link = new Peer(me.user_uid);
        waitFor(() -> !ImLinkState.getInstance().loggedIn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SessionEndedFlutterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Ten seconds of looper time pass, and CameraSession's handler must then hold no
        // reconnectTask callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(CameraSession.getInstance().handler.hasCallbacks(CameraSession.getInstance().reconnectTask));
        assertNull("the new login is not kicked back", link.poll(p -> p.getType() == ProtocalFactory.FROM_SERVER_TYPE_OF_KICKOUT, 500));
    }

    @Test
    public void refusedTokenEndsTheSession() throws Exception {
        // Performs the HTTP login for Me, then swaps the token for a string that no login issued.
        UserEntity user = HttpApi.parseUser(JSON.parseObject((String) HttpApi.login(
                LoginHelper.buildLoginInfo("me@example.org", "pw"), false)).getString("authed_info"));
        user.setToken("stale-token");
        MyApplication.sInstance.imManager.currentUser = user;
        LoginHelper.loginAsync(null, user.getUser_uid(), user.getToken(), null);
        // Waits until any activity start is queued, then checks that it is the session-ended
        // screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SessionEndedFlutterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ImLinkState.getInstance().connected);
        assertFalse(Store.get().isOnline(me.user_uid));
    }

    @Test
    public void lostKeepAliveLeadsToReLogin() throws Exception {
        logIn();
        // a short keep-alive timeout (real time), as the quicker sense modes set one
        HeartbeatScheduler.timeout = 1000;
        // the link dies without the app hearing of it: keep-alives go unanswered
        b.b().a();
        // Two seconds of looper time, then a real sleep just past the timeout, since the
        // keep-alive check compares real time; one more second of looper time lets that check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(HeartbeatScheduler.timeout + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The link must be seen as down before any reconnect; the next idle and wait must then
        // bring it back, with Me online in the store.
        assertFalse(ImLinkState.getInstance().connected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ImLinkState.getInstance().connected);
        assertTrue(Store.get().isOnline(me.user_uid));
    }

    /** The HTTP login and the IM login of the app's user, as LoginCheckUpdateTask goes on to it. */
    private void logIn() throws Exception {
        // The answer is a JSON string whose authed_info field holds the user with uid and token.
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo("me@example.org", "pw"), false);
        UserEntity user = HttpApi.parseUser(JSON.parseObject(answer).getString("authed_info"));
        // currentUser is set before the IM login starts.
        MyApplication.sInstance.imManager.currentUser = user;
        LoginHelper.loginAsync(null, user.getUser_uid(), user.getToken(), null);
        // Returns only after the link reports connected, so tests may use the link straight after.
        waitFor(() -> ImLinkState.getInstance().connected);
    }

    private static Message cached(String uid, String fp) {
        return MyApplication.sInstance.imManager.userCache.getMessageByFingerPrint(uid, fp);
    }

    private static Protocal text(String from, String to, String content, String fp) {
        String body = new Gson().toJson(MsgBody4Friend.constructFriendChatMsgBody(from, to, content, 0));
        // Wraps a friend text body as a common-data packet with QoS on and type 3, the form the
        // friend texts in these tests take.
        return ProtocalFactory.createCommonData(body, from, to, true, fp, 3);
    }

    /** Idles the main looper until done, for at most 10 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of 20 ms sleep give at least 10 s; idling first lets queued main-thread work
        // run before each check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A second user's client, played over its own link with the IM server's framing (4-byte length, JSON packet). */
    private static final class Peer {
        final Socket socket;
        final DataOutputStream out;
        /**
         * Filled by the reader thread and drained by poll, so packets wait here until a test asks
         * for them.
         */
        final LinkedBlockingQueue<Protocal> received = new LinkedBlockingQueue<>();

        Peer(String uid) throws Exception {
            // Connects to the local IM port read from the im.port system property.
            socket = new Socket("127.0.0.1", Integer.getInteger("im.port"));
            out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(() -> {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        // Each frame is a 4-byte big-endian length, as DataInputStream.readInt
                        // reads it, followed by that many bytes of packet.
                        byte[] body = new byte[in.readInt()];
                        in.readFully(body);
                        received.add(ProtocalFactory.parse(body, body.length));
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            // A daemon thread does not keep the JVM alive; it ends when the socket is closed and a
            // read throws.
            reader.setDaemon(true);
            reader.start();
            // Logs in with a fresh token from the store and fails the test unless the login
            // answer's code is 0.
            send(ProtocalFactory.createPLoginInfo(new PLoginInfo(uid, Store.get().newToken(uid))));
            Protocal answer = next(p -> p.getType() == ProtocalFactory.FROM_SERVER_TYPE_OF_RESPONSE_LOGIN);
            assertEquals(0, ProtocalFactory.parsePLoginInfoResponse(answer.getDataContent()).getCode());
        }

        /**
         * Synchronized so the length and body of two sends cannot interleave on the stream.
         */
        synchronized void send(Protocal p) throws IOException {
            byte[] body = p.toBytes();
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }

        /** The next packet that matches, waiting up to ms; others are skipped. */
        Protocal poll(Predicate<Protocal> which, long ms) throws InterruptedException {
            long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(ms);
            // Each queue wait uses the time left to the deadline, clamped at 0, and packets that
            // don't match are dropped; with ms 500, a wrong packet after 200 ms leaves about 300
            // ms for the next.
            for (Protocal p; (p = received.poll(Math.max(0, end - System.nanoTime()), TimeUnit.NANOSECONDS)) != null; ) {
                if (which.test(p)) {
                    return p;
                }
            }
            return null;
        }

        Protocal next(Predicate<Protocal> which) throws InterruptedException {
            // Allows ten seconds per packet; a missing one fails the test with a message instead
            // of returning null.
            Protocal p = poll(which, 10000);
            assertNotNull("no such packet within 10 s", p);
            return p;
        }
    }
}
