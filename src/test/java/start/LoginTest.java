/*
 * Drives login and logout under Robolectric through the com.selsatec.chat/login and
 * com.selsatec.chat/session_ended channels and the native LoginActivity and EmailLoginActivity
 * forms. Each test checks which activity a step starts, what the Dart side is told and what
 * LoginInfoStore keeps. setUp registers Ann with password pw1 in the Store, builds a
 * LoginFlutterActivity and takes the Dart side of its login channel. Each test then calls a
 * channel method or fills a form and clicks, and waits with StandIns.waitFor where the outcome
 * arrives later. JUnit makes a new instance per test, so results starts empty each time.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Extras;
import standin.server.Store;
import support.StandIns;
import unnamed.ImLinkState;
import unnamed.LoginHelper;
import unnamed.LoginInfoStore;

/** Log in and out: token login on the login page's channel, password login (wrong password refused), the e-mail form's checks, a newer version offered at login, the session-ended notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Registered in setUp; its user_uid is what Store.newToken mints a valid access token for.
     */
    private Store.User ann;
    private LoginFlutterActivity page;
    /** What the app tells the Dart login page with onLoginResult. */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        StandIns.start();
        LaunchTest.appStarted();
        // Ann's password is pw1; the form tests type it to succeed and pw2 to fail.
        ann = Store.get().register("ann@example.com", "pw1", "Ann", "1");
        page = Robolectric.buildActivity(LoginFlutterActivity.class).setup().get();
        // The handler takes the Dart side of the page's login channel, so calls the app makes
        // toward the page land here; it is attached after setup() because it needs the built
        // page's engine.
        new MethodChannel(page.getFlutterEngine().getDartExecutor().getDartSideMessenger(), "com.selsatec.chat/login")
                .setMethodCallHandler((call, result) -> {
                    // Records the arguments of every call, whatever its method.
                    results.add(call.arguments);
                    // Replying success(null) gives every app-side call an answer.
                    result.success(null);
                });
    }

    /**
     * Always sends Ann's login name and refreshToken r1 with the given access token, and returns
     * the channel's answer as LaunchTest.call reports it.
     */
    private Object loginWithToken(String token) throws Exception {
        return LaunchTest.call(page, "com.selsatec.chat/login", "loginWithToken",
                Map.of("loginName", "ann@example.com", "accessToken", token, "refreshToken", "r1"));
    }

    @Test
    public void tokenLoginOpensMainAndKeepsTheLogin() throws Exception {
        // A token minted for Ann's user_uid is accepted, and the call itself already answers true.
        assertEquals(true, loginWithToken(Store.get().newToken(ann.user_uid)));

        Intent next = LaunchTest.next(page);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The list must equal [true], so exactly one result reaches the page.
        assertEquals(List.of(true), results);
        LoginInfoToSave saved = LoginInfoStore.load(page);
        assertTrue(saved.isTrusnovaLogin());
        // The saved refresh token is the r1 that loginWithToken passed in.
        assertEquals("r1", saved.getRefreshToken());
    }

    @Test
    public void unknownTokenTellsThePageFalse() throws Exception {
        // The call's answer is not checked; the false for the page comes later, so the test waits
        // until results has an entry.
        loginWithToken("forged");

        StandIns.waitFor(() -> !results.isEmpty());
        assertEquals(List.of(false), results);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void tokenLoginWantsNameAndToken() throws Exception {
        // Without accessToken the call answers with the error code BAD_ARGS, which LaunchTest.call
        // reports as the string error BAD_ARGS.
        assertEquals("error BAD_ARGS", LaunchTest.call(page, "com.selsatec.chat/login", "loginWithToken", Map.of("loginName", "ann@example.com")));
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/login", "openPasswordLogin", null));
        Intent open = LaunchTest.next(page);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // Built from the very intent the page started, so whatever that intent carries reaches the
        // form.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // Spaces around Ann's login name and capitals in it must still log her in.
        form.uidEdit.setText(" Ann@Example.com ");
        form.passwordEdit.setText("pw1");
        form.submitButton.performClick();

        assertEquals(MainActivity.class.getName(), LaunchTest.next(form).getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        // Built without an intent, unlike the form in passwordLoginOpensMain.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        form.uidEdit.setText("ann@example.com");
        form.passwordEdit.setText("pw2");
        form.submitButton.performClick();

        // the progress dialog of the login shows first; the error dialog comes after it
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        // The error text must equal the string resource, and no activity may start.
        assertEquals(form.getString(R.string.login_form_error_psw_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAtLogin() throws Exception {
        // The Store's latest version is appVersionCode + 1, one above the app: with a code of 10
        // it would be "11". The download address set here is what the intent must carry later.
        new Extras(Store.get()).setLatestVersion(String.valueOf(LoginHelper.appVersionCode + 1), "https://example.com/dp.apk", "1024");
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        form.uidEdit.setText("ann@example.com");
        form.passwordEdit.setText("pw1");
        form.submitButton.performClick();

        // Waits for an androidx AlertDialog in particular, so another kind of dialog shown earlier
        // does not end the wait.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(form.getString(R.string.login_form_have_latest_version_descrption),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts an ACTION_VIEW intent whose data is the download address set
        // above.
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = LaunchTest.next(form);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/dp.apk", download.getDataString());
    }

    @Test
    public void emailLoginChecksMailAndCodeFirst() throws Exception {
        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/login", "openEmailLogin", null));
        Intent open = LaunchTest.next(page);
        assertEquals(EmailLoginActivity.class.getName(), open.getComponent().getClassName());
        EmailLoginActivity form = Robolectric.buildActivity(EmailLoginActivity.class, open).setup().get();

        // First a mail without @ with a six-digit code gets the e-mail error; then a good mail
        // with a two-digit code gets the code error.
        form.emailInput.setText("ann.example.com");
        form.codeInput.setText("123456");
        form.loginButton.performClick();
        assertEquals(form.getString(R.string.email_login_email_invalid), String.valueOf(form.emailInput.getError()));
        form.emailInput.setText("ann@example.com");
        form.codeInput.setText("12");
        form.loginButton.performClick();
        assertEquals(form.getString(R.string.email_login_code_invalid), String.valueOf(form.codeInput.getError()));
        // After both refused attempts the login button is still enabled.
        assertTrue(form.loginButton.isEnabled());
    }

    @Test
    public void endedSessionConfirmedLogsOutToTheLoginScreen() throws Exception {
        // Bob is created and logged in through LaunchTest helpers, not through the login page.
        LaunchTest.user("bob@example.com", "Bob");
        LaunchTest.login("bob@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // classifyReason turns status 401 with the text token expired into a reason; show must
        // answer 1 and start the notice on the application.
        assertEquals(1, SessionEndedFlutterActivity.show(app, SessionEndedFlutterActivity.classifyReason("401", "token expired")));
        ActivityController<SessionEndedFlutterActivity> notice = Robolectric.buildActivity(SessionEndedFlutterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            // The notice hands that reason to Dart as the map reason=token.
            assertEquals(Map.of("reason", "token"), LaunchTest.call(notice.get(), "com.selsatec.chat/session_ended", "getSessionContext", null));
            LaunchTest.call(notice.get(), "com.selsatec.chat/session_ended", "confirm", null);

            // Confirming leads to the login screen, finishes the notice, clears the saved login
            // info and leaves ImLinkState not connected.
            assertEquals(LoginFlutterActivity.class.getName(), LaunchTest.next(page).getComponent().getClassName());
            assertTrue(notice.get().isFinishing());
            assertNull(LoginInfoStore.load(app));
            assertFalse(ImLinkState.getInstance().connected);
        } finally {
            // Runs even when an assertion fails, so the notice goes through pause, stop and
            // destroy.
            notice.pause().stop().destroy();
        }
    }
}
