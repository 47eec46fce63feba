package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.selsatec.chat.logic.more.UserActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

/**
 * The "save" button of the profile screen's password dialog (kind 3). An empty field or a repeat
 * that differs from the new password shows the error on that field and keeps the dialog open
 * (UserActivity.forceDialogShowing); otherwise the dialog closes and the change goes to the
 * server off the main thread, a toast telling the outcome.
 */
public final class UserInfoChangePswPositiveListener implements DialogInterface.OnClickListener {
    public final UserActivity activity;
    public final EditText oldPswText;
    public final EditText newPswText;
    public final EditText repeatNewPswText;
    public final int kind;

    public UserInfoChangePswPositiveListener(UserActivity activity, EditText oldPswText, EditText newPswText, EditText repeatNewPswText, int kind) {
        this.activity = activity;
        this.oldPswText = oldPswText;
        this.newPswText = newPswText;
        this.repeatNewPswText = repeatNewPswText;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String oldPsw = oldPswText.getText().toString();
        final String newPsw = newPswText.getText().toString();
        EditText wrong = oldPsw.isEmpty() ? oldPswText : newPsw.isEmpty() ? newPswText : null;
        if (wrong != null) {
            wrong.setError(activity.getString(R.string.register_form_error_psw_empty));
        } else if (!newPsw.equals(repeatNewPswText.getText().toString())) {
            wrong = repeatNewPswText;
            wrong.setError(activity.getString(R.string.register_form_error_psw_not_match));
        }
        UserActivity.forceDialogShowing(dialog, wrong == null);
        final UserEntity user = activity.currentUser;
        if (wrong != null || user == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataFromServer result;
                try {
                    result = HttpApi.updatePassword(oldPsw, newPsw, user.getUser_uid());
                } catch (Exception e) {
                    result = null;
                }
                final boolean ok = result != null && result.isSuccess();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, ok ? R.string.user_info_update_success : R.string.general_faild, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
