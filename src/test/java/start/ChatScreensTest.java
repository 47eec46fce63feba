/*
 * Drives a friend chat's info screen, its history search and a message report through their method
 * channels, calling each method as the Dart side would and checking the answer. setUp registers
 * Ann and Bob as friends and keeps one offline message from Bob to Ann. It then logs Ann in and
 * waits until that message has been taken in, so every test starts with one known message in the
 * history. The first two tests share the info activity built in setUp; the report test builds its
 * own screen from extras that match the kept message.
 */
package start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.MessageReportFlutterActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import support.StandIns;
import unnamed.ObservableList;

/** A chat's Flutter screens (channels com.selsatec.chat/chatinfo, /chatsearch, /message_report): its info and mute, its history search, a message report. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private Store.User bob;
    /**
     * A new instance is built for each test by setUp, from the intent the friend chat's title bar
     * would send.
     */
    private ChatInfoFlutterActivity info;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Store.User ann = LaunchTest.user("ann@example.com", "Ann");
        bob = LaunchTest.user("bob@example.com", "Bob");
        Store.get().makeFriends(ann.user_uid, bob.user_uid);
        // The text "are you there?" is what the search for "there" must match, and the fingerprint
        // "fp-offline-1" is reused by reportReachesTheServer so that the report points at this
        // same message.
        StandIns.keepFriendMessage(bob.user_uid, ann.user_uid, 0, "are you there?", "fp-offline-1");
        LaunchTest.login("ann@example.com");
        // Without this wait the search test could run before the offline message has arrived and
        // find no hit.
        StandIns.waitFor(() -> ((ObservableList) MyApplication.sInstance.imManager.notificationHelper.tertiary).items.size() == 1);
        // as the friend chat's title bar opens it
        Intent intent = new Intent(MyApplication.sInstance, ChatInfoFlutterActivity.class)
                .putExtra("__uid__", bob.user_uid).putExtra("__nickname__", "Bob");
        // setup() takes the activity through create, start and resume before any channel call is
        // made.
        info = Robolectric.buildActivity(ChatInfoFlutterActivity.class, intent).setup().get();
    }

    @Test
    public void infoShowsTheFriendAndKeepsTheMute() throws Exception {
        Map<?, ?> shown = (Map<?, ?>) LaunchTest.call(info, "com.selsatec.chat/chatinfo", "getChatInfo", null);
        assertEquals(true, shown.get("isFriend"));
        assertEquals(false, shown.get("isMuted"));

        // The mute is read back through getChatInfo, not from internal state, so the test checks
        // the value the screen itself would show.
        LaunchTest.call(info, "com.selsatec.chat/chatinfo", "setMute", Map.of("value", true));
        assertEquals(true, ((Map<?, ?>) LaunchTest.call(info, "com.selsatec.chat/chatinfo", "getChatInfo", null)).get("isMuted"));
    }

    @Test
    public void historySearchFindsTheMessage() throws Exception {
        LaunchTest.call(info, "com.selsatec.chat/chatinfo", "searchHistory", null);
        // The search screen is built from the very intent the info screen started, so it gets
        // whatever extras that screen put on it.
        Intent open = LaunchTest.next(info);
        assertEquals(ChatSearchFlutterActivity.class.getName(), open.getComponent().getClassName());
        ChatSearchFlutterActivity search = Robolectric.buildActivity(ChatSearchFlutterActivity.class, open).setup().get();

        // "there" occurs in the kept text, so one hit comes back; "zebra" occurs in no message, so
        // the answer is an empty list rather than null.
        assertEquals(1, ((List<?>) LaunchTest.call(search, "com.selsatec.chat/chatsearch", "searchMessages", Map.of("keyword", "there"))).size());
        assertEquals(0, ((List<?>) LaunchTest.call(search, "com.selsatec.chat/chatsearch", "searchMessages", Map.of("keyword", "zebra"))).size());
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        // The extras repeat the kept message: chat_type "0" with an empty group_id as for this
        // friend chat, plus the fingerprint and text set in setUp.
        Intent intent = new Intent(MyApplication.sInstance, MessageReportFlutterActivity.class)
                .putExtra("reported_uid", bob.user_uid).putExtra("chat_type", "0").putExtra("group_id", "")
                .putExtra("msg_fingerprint", "fp-offline-1").putExtra("msg_type", "0").putExtra("msg_content", "are you there?");
        MessageReportFlutterActivity page = Robolectric.buildActivity(MessageReportFlutterActivity.class, intent).setup().get();

        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/message_report", "submitReport", Map.of("reason", "1", "detail", "spam")));
    }
}
