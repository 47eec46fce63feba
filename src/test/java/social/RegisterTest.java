/*
 * Tests the registration form. Each test starts the app and opens RegisterActivity. fill types
 * Ann's nickname, a mail and two passwords, ticks the agreement box and submits. A valid form
 * creates the account at the server and opens the success page, carrying the new uid. Mismatched
 * passwords are caught on the form before any request is sent. A mail the server already holds
 * brings back an error dialog, and no page is opened.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selsatec.chat.logic.register.RegisterActivity;
import com.selsatec.chat.logic.register.RegisterSuccessActivity;
import com.selvanor.chat.http.logic.dto.UserRegisterDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import life.dp.app.R;
import standin.server.Store;

/** Registration: the register form posts the register request and opens the success page; its form rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity form;

    @Before
    public void setUp() {
        Social.appStarted();
        form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * The agreement box is ticked every time, so a refusal here comes from the mail or the
     * password fields.
     */
    private void fill(String mail, String psw, String confirm) {
        form.nicknameEdit.setText("Ann");
        form.emailEdit.setText(mail);
        form.passwordEdit.setText(psw);
        form.confirmPasswordEdit.setText(confirm);
        form.agreeCheckBox.setChecked(true);
        form.submitButton.performClick();
    }

    @Test
    public void registerOpensSuccessPage() {
        // The mail is typed with capitals, yet the lowercase login lookup below finds the account.
        fill("Ann@Example.com", "pw1", "pw1");

        Intent next = Social.nextStarted(form);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success page gets the registration DTO, whose uid must be the one the server gave
        // the new account.
        UserRegisterDTO dto = (UserRegisterDTO) next.getSerializableExtra("__UserRegisterDTO__");
        Store.User user = Store.get().checkPassword("ann@example.com", "pw1");
        assertNotNull(user);
        assertEquals(user.user_uid, dto.getUser_uid());
        assertEquals("Ann", user.nickname);
    }

    @Test
    public void mismatchedPasswordsSendNothing() {
        fill("ann@example.com", "pw1", "pw2");

        // The error sits on the confirm field. The server's user list being empty proves no
        // register request went out.
        assertEquals(form.getString(R.string.register_form_error_psw_not_match), String.valueOf(form.confirmPasswordEdit.getError()));
        assertTrue(Store.get().users().isEmpty());
    }

    @Test
    public void takenMailShowsMailExists() {
        // The mail is taken at the server before the form is filled, under another nickname.
        Social.party("ann@example.com", "Other");
        fill("ann@example.com", "pw1", "pw1");

        // The dialog must be showing and the submit button enabled again, which marks the server's
        // answer as fully handled.
        Social.await("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && form.submitButton.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_form_error_mail_exist), Social.dialogMessage());
        // A refused registration opens no page.
        assertNull(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity());
    }
}
