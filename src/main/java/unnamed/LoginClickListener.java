/*
 * Runs one of four login-screen actions, chosen by an integer code fixed at construction. Code 0
 * validates and submits credentials, 1 opens registration for a result, 2 opens password recovery,
 * and any other code releases the IM manager before opening the Flutter login screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.register.ForgetPassWordActivity;
import com.selsatec.chat.logic.register.RegisterActivity;

import life.dp.app.R;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener always runs the same branch of onClick.
     */
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    // Handles the login, register, forgot-password and alternate login buttons
    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:

                // The login name must contain at least one non-space character; otherwise the
                // error is shown on the field and nothing is sent.
                if (String.valueOf(activity.uidEdit.getText()).trim().length() <= 0) {
                    activity.uidEdit.setError(activity.getResString(R.string.login_form_validate_login_name_empty));
                    return;
                }

                // Only emptiness of the raw password text is checked here, while the value sent
                // below is trimmed first.
                if (activity.passwordEdit.getText().length() <= 0) {
                    activity.passwordEdit.setError(activity.getResString(R.string.login_form_validate_login_psw_length_less_six));
                    return;
                }
                // 用户
                String uid = String.valueOf(activity.uidEdit.getText()).trim().toLowerCase();
                // 登录密码
                String pwString = String.valueOf(activity.passwordEdit.getText()).trim();

                // The login name is trimmed and lowercased before buildLoginInfo packages it with
                // the password. The task gets a null third argument and an UpdateDispatcher tagged
                // 9 for this activity.
                new LoginCheckUpdateTask(activity,
                        LoginHelper.buildLoginInfo(uid,pwString),
                        null, new UpdateDispatcher(activity,
                        9)).execute();
                return;

            case 1:
                int UMID_ActionIDForTMPLogin = LoginActivity.DEFAULT_VALUE;
                // Request code 3 identifies this launch when its result comes back to the
                // activity.
                activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 3, null);
                return;

            case 2:
                // 忘记密码
                UMID_ActionIDForTMPLogin = LoginActivity.DEFAULT_VALUE;

                activity.startActivity(new Intent(activity, ForgetPassWordActivity.class));

                return;

            default:
                UMID_ActionIDForTMPLogin = LoginActivity.DEFAULT_VALUE;
                MyApplication.sInstance.imManager.release();
                activity.startActivity(LoginFlutterActivity.createIntent(activity));
                return;
        }
    }
}
