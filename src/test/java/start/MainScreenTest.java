/*
 * Logs Ann in, with Bob as her friend and one message from Bob kept for her before that login,
 * builds MainActivity, then clicks its nav items and quick menu to check the pager's page, the
 * highlighted tab, which fragments are resumed and which activities start. The AI, my and home
 * tabs hold Flutter engines that the tests reach through their fragments. The tests talk to those
 * engines over the com.selsatec.chat/ai and com.selsatec.chat/mine channels, taking the Dart side
 * where a reply must be seen. StandIns.waitFor with a condition that is already true serves as a
 * pause between an action and the checks after it.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selsatec.android.widget.CommonWebActivity2;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.MomentsFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.more.ZendeskWebActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import life.dp.app.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import support.StandIns;
import unnamed.ImLinkState;
import unnamed.LoginInfoStore;

/** The main screen: its tabs switch (and come back to pages made again, also after logging in again), the chats badge and quick menu, Back to the AI tab's sub page, and the my tab's Flutter page (web pages, logout). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Reassigned when a test logs in again and builds a new main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Store.User ann = LaunchTest.user("ann@example.com", "Ann");
        Store.User bob = LaunchTest.user("bob@example.com", "Bob");
        Store.get().makeFriends(ann.user_uid, bob.user_uid);
        // Bob wrote while Ann was away: the server keeps it for her next login.
        StandIns.keepFriendMessage(bob.user_uid, ann.user_uid, 0, "are you there?", "fp-offline-1");
        // Ann logs in before MainActivity is built, so the screen starts with her session.
        LaunchTest.login("ann@example.com");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.waitFor(() -> true);
    }

    @Test
    public void tabsSwitchPagesAndHighlight() throws Exception {
        // Five pages in the pager; the screen opens at page 0 with the home icon selected.
        assertEquals(5, main.contentPager.getAdapter().getCount());
        assertEquals(0, main.contentPager.getCurrentItem());
        assertTrue(main.homeIcon.isSelected());

        // The my tab is page 4: its text takes selectedTabColor and the home icon loses its
        // selection.
        main.myNavItem.performClick();
        assertEquals(4, main.contentPager.getCurrentItem());
        assertTrue(main.myIcon.isSelected());
        assertFalse(main.homeIcon.isSelected());
        assertEquals(main.selectedTabColor, main.myText.getCurrentTextColor());

        // The chats tab is page 3; it shows the title bar and resumes alarmsFragment.
        main.alarmsNavItem.performClick();
        assertEquals(3, main.contentPager.getCurrentItem());
        assertTrue(main.alarmsIcon.isSelected());
        assertEquals(View.VISIBLE, main.titleBar.getVisibility());
        assertTrue(main.alarmsFragment.isResumed());
    }

    @Test
    public void unreadMessageShowsOnTheChatsBadge() throws Exception {
        main.alarmsNavItem.performClick();
        // The badge may show only after the kept message arrives, so the test waits for it; the
        // count 1 is Bob's one message.
        StandIns.waitFor(() -> main.alarmsBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", main.alarmsBadge.getText().toString());
    }

    @Test
    public void chatsQuickMenuOpensItsScreens() throws Exception {
        main.alarmsNavItem.performClick();
        StandIns.waitFor(() -> main.findViewById(R.id.main_alarms_quick_add_friend) != null);
        // Each quick menu item id, mapped to the activity its click must start.
        Map<Integer, Class<?>> menu = Map.of(R.id.main_alarms_quick_add_friend, AddFriendFlutterActivity.class,
                R.id.main_alarms_quick_new_group, CreateGroupFlutterActivity.class,
                R.id.main_alarms_quick_circle, MomentsFlutterActivity.class,
                R.id.main_alarms_quick_meeting, MeetingFlutterActivity.class,
                R.id.main_alarms_quick_scan, QRCodeScanActivity.class);
        // Map.of has no fixed order, but each click is checked at once against the activity it
        // started, so order does not matter.
        for (Map.Entry<Integer, Class<?>> entry : menu.entrySet()) {
            main.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue().getName(), LaunchTest.next(main).getComponent().getClassName());
        }
    }

    @Test
    public void backGoesToTheAiPageOnlyWhileItShowsASubPage() throws Exception {
        main.cloudNavItem.performClick();
        // The AI engine is read only after waiting until the cloud fragment has a flutterState
        // with an engine.
        StandIns.waitFor(() -> main.cloudFragment.flutterState != null && main.cloudFragment.flutterState.getFlutterEngine() != null);
        FlutterEngine ai = main.cloudFragment.flutterState.getFlutterEngine();
        List<String> toDart = new ArrayList<>();
        // Takes the Dart side of the ai channel and records the method names the app sends there.
        new MethodChannel(ai.getDartExecutor().getDartSideMessenger(), "com.selsatec.chat/ai").setMethodCallHandler((call, result) -> {
            toDart.add(call.method);
            result.success(null);
        });

        // With no sub page reported open, Back sends nothing to Dart.
        main.onBackPressed();
        StandIns.waitFor(() -> true);
        assertTrue(toDart.isEmpty());
        // Once Dart reports a sub page open, Back is passed on as exactly one onBackPressed call.
        LaunchTest.call(ai, "com.selsatec.chat/ai", "setSubPageOpen", Map.of("open", true));
        main.onBackPressed();
        StandIns.waitFor(() -> !toDart.isEmpty());
        assertEquals(List.of("onBackPressed"), toDart);
    }

    @Test
    public void backOnTheChatsTabGoesToTheHomeScreen() throws Exception {
        // No Flutter page intercepts Back on the chats tab, so the main screen sends the user to the phone's home screen.
        main.alarmsNavItem.performClick();
        StandIns.waitFor(() -> true);
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent must exist and carry CATEGORY_HOME.
        assertTrue(next != null && next.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void tabsComeBackToPagesMadeAgainAlsoAfterLoggingInAgain() throws Exception {
        // Only the shown page and its neighbours keep their views: Discover, Wallet and Chat come back to pages made again.
        View[] tabs = {main.myNavItem, main.discoverNavItem, main.homeNavItem, main.alarmsNavItem};
        // Pager indices in the order of tabs: my 4, discover 1, home 0, chats 3; each click must
        // show that page and resume the fragment at that index in pageFragments.
        int[] pages = {4, 1, 0, 3};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            StandIns.waitFor(() -> true);
            assertEquals(pages[i], main.contentPager.getCurrentItem());
            assertTrue(((Fragment) main.pageFragments.get(pages[i])).isResumed());
        }
        // After the other tabs, the AI page's Flutter view still sits directly in the cloud
        // fragment's own view.
        assertSame(main.cloudFragment.getView(), main.cloudFragment.flutterState.getView().getParent());

        // Logout from the my page starts the login screen; a fresh token for Ann, found again by
        // login name, logs her back in, and the intent that starts builds a new main screen.
        assertEquals(true, LaunchTest.call(myPage(), "com.selsatec.chat/mine", "logout", null));
        LoginFlutterActivity login = Robolectric.buildActivity(LoginFlutterActivity.class, LaunchTest.next(main)).setup().get();
        String token = Store.get().newToken(Store.get().userByLoginName("ann@example.com").user_uid);
        LaunchTest.call(login, "com.selsatec.chat/login", "loginWithToken", Map.of("loginName", "ann@example.com", "accessToken", token, "refreshToken", "r1"));
        main = Robolectric.buildActivity(MainActivity.class, LaunchTest.next(login)).setup().get();
        // Going to my and back to home on the new screen must leave page 0 shown with the home
        // Flutter view placed directly in homeFragment's view.
        main.myNavItem.performClick();
        main.homeNavItem.performClick();
        StandIns.waitFor(() -> true);
        assertEquals(0, main.contentPager.getCurrentItem());
        assertSame(main.homeFragment.getView(), main.homeFragment.flutterPlugin.getView().getParent());
    }

    /** The my tab's Flutter page, once shown. */
    private FlutterEngine myPage() throws Exception {
        // Clicks the my tab, waits until its hostFragment has an engine and returns that engine.
        main.myNavItem.performClick();
        StandIns.waitFor(() -> main.myFragment.hostFragment != null && main.myFragment.hostFragment.getFlutterEngine() != null);
        return main.myFragment.hostFragment.getFlutterEngine();
    }

    @Test
    public void myPageOpensTheWebPages() throws Exception {
        FlutterEngine mine = myPage();
        // Without url the mine channel answers error bad_args, in lower case unlike the login
        // channel's BAD_ARGS.
        assertEquals("error bad_args", LaunchTest.call(mine, "com.selsatec.chat/mine", "openLegalUrl", Map.of("title", "Terms")));
        // With a url, the legal page opens CommonWebActivity2, whose web view loads that url.
        LaunchTest.call(mine, "com.selsatec.chat/mine", "openLegalUrl", Map.of("url", "https://app.example/terms", "title", "Terms"));
        CommonWebActivity2 terms = Robolectric.buildActivity(CommonWebActivity2.class, LaunchTest.next(main)).setup().get();
        assertEquals("https://app.example/terms", shadowOf(terms.webView).getLastLoadedUrl());

        // Zendesk support opens ZendeskWebActivity, which loads its page as data with the helpdesk
        // base URL.
        LaunchTest.call(mine, "com.selsatec.chat/mine", "openZendeskSupportWeb", null);
        ZendeskWebActivity help = Robolectric.buildActivity(ZendeskWebActivity.class, LaunchTest.next(main)).setup().get();
        assertEquals("https://helpdesk.example", shadowOf(help.webView).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void myPageLogoutLeadsToTheLoginScreen() throws Exception {
        // Logout answers true, starts the login screen, clears the saved login info and leaves
        // ImLinkState not connected.
        assertEquals(true, LaunchTest.call(myPage(), "com.selsatec.chat/mine", "logout", null));
        assertEquals(LoginFlutterActivity.class.getName(), LaunchTest.next(main).getComponent().getClassName());
        assertNull(LoginInfoStore.load(main));
        assertFalse(ImLinkState.getInstance().connected);
    }
}
