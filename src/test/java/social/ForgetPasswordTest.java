/*
 * Exercises the forgotten-password screen, which setUp builds fresh for each test. A valid mail of
 * a user known to the Store leads to an alert dialog carrying the reset-sent message, and pressing
 * its negative button finishes the activity. A malformed mail only sets an error on the account
 * field and opens no dialog.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.chat.logic.register.ForgetPassWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import life.dp.app.R;

/** Forgotten password: the mail goes to the server, a dialog says the reset mail is sent and OK closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private ForgetPassWordActivity activity;

    @Before
    public void setUp() {
        Social.appStarted();
        activity = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
    }

    @Test
    public void requestShowsSentAndCloses() {
        // Ann is created in the Store first, so the request names a known account.
        Social.party("ann@example.com", "Ann");
        activity.accountEdit.setText("ann@example.com");
        activity.nextButton.performClick();

        Social.await("the sent dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(activity.getString(R.string.forget_password_send_request_message), Social.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the work posted by the click, including the finish, runs before
        // isFinishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidMailIsRefused() {
        // Dialogs shown so far are counted so the test can prove that a refused mail opens no new
        // one.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.accountEdit.setText("not-a-mail");
        activity.nextButton.performClick();

        assertEquals(activity.getString(R.string.forget_password_mail_address_invalid), String.valueOf(activity.accountEdit.getError()));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
