/*
 * Tests the app's start: the Application's crash handler chaining and foreground count, the
 * launcher's first-launch flag, and the launch channel's auto-login from a kept login or its way
 * to the login screen. Its static helpers serve the other test classes. appStarted and login bring
 * the app to a logged-in state against the Store. call and invoke play the Dart side of a method
 * channel and fold its three kinds of answer into one value, and next waits for the activity a
 * screen starts. A typical test opens a screen, calls its channel through call, then follows the
 * navigation with next.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.chat.service.GeniusService;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.Store;
import support.StandIns;
import unnamed.ImLinkState;
import unnamed.LoginHelper;
import unnamed.LoginInfoStore;

/** The start: the Application wires its crash handler and foreground count, the launcher opens LaunchFlutterActivity (isFirstLaunch), whose launch channel auto-logs in a kept login or leads to the login screen; its static helpers play the host and the Dart side for the start tests. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs the launcher screen and returns the intent it started. That intent must target
     * LaunchFlutterActivity, and the launcher must finish itself.
     */
    private static Intent launch() {
        LaunchScreenActivity activity = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void applicationChainsCrashesAndTracksTheForeground() {
        MyApplication app = MyApplication.sInstance;
        Throwable[] seen = new Throwable[1];
        // Replaces the application's stored default handler so that the installed handler's
        // forwarding lands in seen.
        app.defaultUncaughtHandler = (t, e) -> seen[0] = e;
        IllegalStateException crash = new IllegalStateException("crash");
        // Thread's default handler here is the one the Application installed, and it must pass the
        // very same crash on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, seen[0]);

        ActivityController<LaunchScreenActivity> screen = Robolectric.buildActivity(LaunchScreenActivity.class).setup();
        // One activity counts after setup; none count once it is paused and stopped.
        assertEquals(1, app.lifecycleCallbacks.activityCount);
        screen.pause().stop();
        assertEquals(0, app.lifecycleCallbacks.activityCount);
    }

    @Test
    public void firstLaunchPassesTrue() {
        assertTrue(launch().getBooleanExtra("isFirstLaunch", false));
    }

    @Test
    public void laterLaunchPassesFalse() {
        // isFirstIn false in first_pref marks a later launch. commit() writes it synchronously,
        // before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        assertFalse(launch().getBooleanExtra("isFirstLaunch", true));
    }

    /** The start page, opened as the launcher opens it; what the app tells its Dart side with onAutoLoginResult goes to results. */
    private static LaunchFlutterActivity startPage(List<Object> results) {
        LaunchFlutterActivity page = Robolectric.buildActivity(LaunchFlutterActivity.class, launch()).setup().get();
        // A handler on the Dart-side messenger catches what the app sends to Dart, such as
        // onAutoLoginResult, and answers each message with success(null).
        new MethodChannel(page.getFlutterEngine().getDartExecutor().getDartSideMessenger(), "com.selsatec.chat/launch")
                .setMethodCallHandler((call, result) -> {
                    // Each entry is the method name and its arguments joined by a space, for
                    // example "onAutoLoginResult true".
                    results.add(call.method + " " + call.arguments);
                    result.success(null);
                });
        return page;
    }

    /** A Dp.Life login kept from an earlier run, with the given access and refresh tokens. */
    private static void keptLogin(String token, String refreshToken) {
        LoginInfoToSave kept = new LoginInfoToSave("ann@example.com", token);
        kept.setLoginType(LoginInfoToSave.LOGIN_TYPE_TRUSNOVA);
        kept.setToken(token);
        // refreshToken may be null, as in the tests where no renewal takes place.
        kept.setRefreshToken(refreshToken);
        LoginInfoStore.save(RuntimeEnvironment.getApplication(), kept);
    }

    @Test
    public void keptLoginLogsInAndLeadsToMain() throws Exception {
        StandIns.start();
        Store.User ann = Store.get().register("ann@example.com", "pw1", "Ann", "1");
        keptLogin(Store.get().newToken(ann.user_uid), null);
        List<Object> results = new ArrayList<>();
        LaunchFlutterActivity page = startPage(results);

        // checkAutoLogin answers "checking" at once; the outcome arrives later through
        // onAutoLoginResult, hence the wait on results.
        assertEquals("checking", call(page, "com.selsatec.chat/launch", "checkAutoLogin", null));
        StandIns.waitFor(() -> !results.isEmpty());
        assertEquals(List.of("onAutoLoginResult true"), results);
        assertEquals(true, call(page, "com.selsatec.chat/launch", "navigateToMain", null));
        assertEquals(MainActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void keptLoginWithAnExpiredAccessTokenIsRenewed() throws Exception {
        StandIns.start();
        Store.User ann = Store.get().register("ann@example.com", "pw1", "Ann", "1");
        String expired = "e30." + "eyJleHAiOjEwMDB9" + ".sig"; // {"exp":1000}
        // The access token has the three dot-separated parts of a JWT with an expiry long past,
        // while a valid token from the Store is passed as the refresh token, so the login can only
        // succeed through renewal.
        keptLogin(expired, Store.get().newToken(ann.user_uid));
        List<Object> results = new ArrayList<>();
        LaunchFlutterActivity page = startPage(results);

        assertEquals("checking", call(page, "com.selsatec.chat/launch", "checkAutoLogin", null));
        StandIns.waitFor(() -> !results.isEmpty());
        assertEquals(List.of("onAutoLoginResult true"), results);
        // The renewed token kept by LoginInfoStore must belong to Ann according to the Store.
        String renewed = LoginInfoStore.load(page).getToken();
        assertEquals(ann.user_uid, Store.get().uidOfToken(renewed));
    }

    @Test
    public void refusedKeptLoginTellsThePageFalse() throws Exception {
        StandIns.start();
        Store.get().register("ann@example.com", "pw1", "Ann", "1");
        // "expired" was never issued by the Store and there is no refresh token, so the auto-login
        // fails and Dart is told false.
        keptLogin("expired", null);
        List<Object> results = new ArrayList<>();
        LaunchFlutterActivity page = startPage(results);

        assertEquals("checking", call(page, "com.selsatec.chat/launch", "checkAutoLogin", null));
        StandIns.waitFor(() -> !results.isEmpty());
        assertEquals(List.of("onAutoLoginResult false"), results);
    }

    @Test
    public void withoutLoginThePageLeadsToTheLoginScreen() throws Exception {
        LaunchFlutterActivity page = startPage(new ArrayList<>());

        // With no kept login, checkAutoLogin answers "no_token" straight away.
        assertEquals("no_token", call(page, "com.selsatec.chat/launch", "checkAutoLogin", null));
        assertEquals(true, call(page, "com.selsatec.chat/launch", "navigateToLogin", null));
        Intent login = next(page);
        assertEquals(LoginFlutterActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the stay-on-login extra as true. Leaving the start page sets
        // isFirstIn to false, so the next launch passes false.
        assertTrue(login.getBooleanExtra("dp_life_stay_on_login", false));
        assertTrue(page.isFinishing());
        assertFalse(page.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
    }

    /** The app starts as Android starts it (the launcher; its GeniusService binds); the screens it opened are forgotten. */
    static void appStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not carry out bindService by itself; this tells the application's
        // shadow to hand back the binder of a GeniusService it has set up whenever the app binds
        // that service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, GeniusService.class),
                new ComponentName(app, GeniusService.class), Robolectric.setupService(GeniusService.class).onBind(null));
        Robolectric.buildActivity(LaunchScreenActivity.class).setup();
        // Each getNextStartedActivity call removes one intent from the queue; the loop stops once
        // the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A user of the stand-in server, password "pw". */
    static Store.User user(String mail, String nickname) {
        return Store.get().register(mail, "pw", nickname, "1");
    }

    /** The app's start, then the HTTP and IM logins of mail as the login screens do them; returns once friends and groups are loaded. */
    static UserEntity login(String mail) throws Exception {
        appStarted();
        // The HTTP login answers JSON whose authed_info field holds the user. That user is made
        // current before the IM login starts.
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo(mail, "pw"), false);
        UserEntity user = HttpApi.parseUser(JSON.parseObject(answer).getString("authed_info"));
        MyApplication.sInstance.imManager.currentUser = user;
        LoginHelper.loginAsync(null, user.getUser_uid(), user.getToken(), null);
        // The expected counts come from the Store before the wait. Login counts as done when the
        // IM link is connected, the friends map holds as many entries as the Store has friends,
        // and the user's first group, if any, is loaded.
        int friends = Store.get().friendUids(user.getUser_uid()).size();
        List<Store.Group> groups = Store.get().groupsOf(user.getUser_uid());
        StandIns.waitFor(() -> ImLinkState.getInstance().connected
                && MyApplication.sInstance.imManager.heartbeatManager.friendsMap.size() == friends
                && (groups.isEmpty() || MyApplication.sInstance.imManager.sessionManager.findGroupById(groups.get(0).g_id) != null));
        return user;
    }

    /** The Dart side's call of method on a screen's channel; returns the app's answer ("error CODE", "notImplemented" for those). */
    static Object call(FlutterActivity screen, String channel, String method, Object arguments) throws Exception {
        return call(screen.getFlutterEngine(), channel, method, arguments);
    }

    /** The same on the engine of a Flutter page (a FlutterFragment's). */
    static Object call(FlutterEngine engine, String channel, String method, Object arguments) throws Exception {
        Object[] answer = invoke(engine, channel, method, arguments);
        // Polls until the slot is filled; a filled slot is never null, because invoke stores
        // success(null) as "null".
        StandIns.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Starts the Dart side's call without waiting: the answer, as call gives it, lands in the one slot when it comes. */
    static Object[] invoke(FlutterEngine engine, String channel, String method, Object arguments) {
        Object[] answer = new Object[1];
        new MethodChannel(engine.getDartExecutor().getDartSideMessenger(), channel)
                .invokeMethod(method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        // A null here could not be told apart from no answer yet, so it becomes
                        // the string "null".
                        answer[0] = result == null ? "null" : result;
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        // Only the code is kept, so tests compare against "error CODE".
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        // The returned slot stays null until one of the three callbacks runs, so a caller can poll
        // answer[0].
        return answer;
    }

    /** The next activity that from (or any screen) started, waiting for it. */
    static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait; calling
        // getNextStartedActivity a second time would consume another one.
        StandIns.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

}
