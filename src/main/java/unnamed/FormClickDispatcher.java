/*
 * Every click on the register screen lands here, and kind picks the path: 0 opens the terms page
 * and any other value runs the submit path. The submit path reads the form fields straight from
 * the activity, checks them in a fixed order, and starts ActionTask only when every check passes.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.register.RegisterActivity;

import life.dp.app.R;

/**
 * The register form's clicks. Kind 0: the clause link opens the terms page in the in-app browser.
 * Kind 1: the submit button checks the form (each failing field shows its error and nothing is
 * sent) and then submits the registration (ActionTask mode 2).
 */
public final class FormClickDispatcher implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int kind;

    public FormClickDispatcher(RegisterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The terms URL is AppEnvironment.baseUrl plus "clause.html", and the clause
                // link's own text is passed along with it.
                activity.startActivity(ChatIntentFactory.createCommonWebIntent(activity,
                        AppEnvironment.baseUrl + "clause.html", String.valueOf(activity.clauseLink.getText()), true));
                return;
            default:
                // Nickname and email are trimmed but the password is not, so a nickname of only
                // spaces counts as empty, while spaces in a password are kept and must match the
                // confirmation exactly.
                String nickname = String.valueOf(activity.nicknameEdit.getText()).trim();
                String email = String.valueOf(activity.emailEdit.getText()).trim();
                String password = String.valueOf(activity.passwordEdit.getText());
                // The checks stop at the first failure, so one click marks one field: an empty
                // nickname with a bad email shows only the nickname error.
                if (nickname.length() <= 0) {
                    activity.nicknameEdit.setError(activity.getResString(R.string.register_form_error_nickname_empty));
                } else if (!AppUtilsKt.isValidEmail(email)) {
                    activity.emailEdit.setError(activity.getResString(R.string.register_form_error_mail_valid));
                } else if (password.length() <= 0) {
                    activity.passwordEdit.setError(activity.getResString(R.string.register_form_error_psw_empty));
                } else if (!password.equals(String.valueOf(activity.confirmPasswordEdit.getText()))) {
                    activity.confirmPasswordEdit.setError(activity.getResString(R.string.register_form_error_psw_not_match));
                } else if (!activity.agreeCheckBox.isChecked()) {
                    // The agreement box has no text field to mark, so it gets a warning toast
                    // instead; 1 is Toast.LENGTH_LONG.
                    ImageUtils.showToast(activity, activity.getResString(R.string.register_form_error_agree_clause), 1,
                            com.selsatec.android.widget.WidgetUtils.ToastType.WARN);
                } else {
                    new ActionTask(activity).execute(new String[0]);
                }
        }
    }
}
