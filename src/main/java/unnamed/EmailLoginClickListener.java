/*
 * Click handler for the e-mail login screen. The action code picks the behaviour: 0 closes the
 * screen, 1 requests a login code, and any other value submits the e-mail and code. The handler
 * reads the activity's inputs and buttons, then hands network work to background tasks. Validation
 * failures show as an error on the offending input, and no request is sent in that case.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.selsatec.chat.logic.main.EmailLoginActivity;

import life.dp.app.R;

public final class EmailLoginClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick: 0 closes, 1 sends a code, and any other value logs in.
     */
    public final int action;
    public final EmailLoginActivity activity;

    public EmailLoginClickListener(EmailLoginActivity emailLoginActivity, int i) {
        this.action = i;
        this.activity = emailLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EmailLoginActivity emailLoginActivity = this.activity;
        switch (i) {
            case 0:
                emailLoginActivity.finish();
                return;
            case 1: {
                // Request a login code for the entered e-mail address
                String email = LogUtils.textOf(emailLoginActivity.emailInput);
                // Checks run in order: empty, then address format, so only the first failing rule
                // is shown.
                if (TextUtils.isEmpty(email)) {
                    emailLoginActivity.emailInput.setError(emailLoginActivity.getResString(R.string.email_login_email_empty));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailLoginActivity.emailInput.setError(emailLoginActivity.getResString(R.string.email_login_email_invalid));
                } else if (!emailLoginActivity.codeCountdownRunning) {
                    // The button is disabled and relabelled before the async task starts, so
                    // further taps cannot queue another request while this one is in flight.
                    emailLoginActivity.sendCodeButton.setEnabled(false);
                    emailLoginActivity.sendCodeButton.setText(R.string.email_login_sending);
                    MultiDispatcher callback = new MultiDispatcher(emailLoginActivity, 14);
                    new EmailCodeTask(email, callback).execute(new Void[0]);
                }
                return;
            }
            default: {
                // Log in with the e-mail address and the received code
                String email = LogUtils.textOf(emailLoginActivity.emailInput);
                String code = LogUtils.textOf(emailLoginActivity.codeInput);
                // The e-mail rules are the same as for sending a code, and they are checked before
                // any code rule.
                if (TextUtils.isEmpty(email)) {
                    emailLoginActivity.emailInput.setError(emailLoginActivity.getResString(R.string.email_login_email_empty));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailLoginActivity.emailInput.setError(emailLoginActivity.getResString(R.string.email_login_email_invalid));
                } else if (TextUtils.isEmpty(code)) {
                    emailLoginActivity.codeInput.setError(emailLoginActivity.getResString(R.string.email_login_code_empty));
                } else if (code.length() < 4) {
                    emailLoginActivity.codeInput.setError(emailLoginActivity.getResString(R.string.email_login_code_invalid));
                } else {
                    emailLoginActivity.loginButton.setEnabled(false);
                    emailLoginActivity.loginButton.setText(R.string.email_login_logging_in);
                    TokenRefresher loginService = emailLoginActivity.loginHelper;
                    RecyclableHolder resultHandler = new RecyclableHolder(emailLoginActivity, email);
                    // The login runs off the main thread with loginHelper; RecyclableHolder
                    // receives the outcome along with the e-mail.
                    new JobAsyncTask(loginService, email, code, resultHandler).execute(new Void[0]);
                }
                return;
            }
        }
    }
}
