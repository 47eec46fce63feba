/*
 * Dialog button handler for the profile edit dialogs of the user screen. dialogType picks the
 * field: type 0 edits the description, type 1 the nickname, and any other value the status line.
 * The typed text is compared, trimmed, against the current value, and only a change sends an
 * update request built with the current user's uid.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.selsatec.chat.logic.more.UserActivity;

import life.dp.app.R;

public final class ProfileEditListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final EditText edittext;
    public final UserActivity component;

    public ProfileEditListener(UserActivity component, EditText edittext, int dialogType) {
        this.dialogType = dialogType;
        this.component = component;
        this.edittext = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserActivity this_ = this.component;
        EditText edittext = this.edittext;
        switch (this.dialogType) {
            case 0:
                // A null description sends nothing. A change is detected on the trimmed text, but
                // the untrimmed text is sent; for example, current "hi" and typed " hi " send no
                // request.
                if (this_.currentUser.getUserDesc() != null && !this_.currentUser.getUserDesc().equals(edittext.getText().toString().trim())) {
                    new ProfileUpdateRequest(this_).update(3, edittext.getText().toString(), this_.currentUser.getUser_uid());
                    return;
                }
                return;
            case 1:
                int i = UserActivity.DEFAULT_FLAG;
                this_.getClass();
                // When StringUtils2.isEmpty reports the text empty, a long toast is shown instead
                // of a request.
                if (!StringUtils2.isEmpty(edittext.getText().toString(), false)) {
                    if (!this_.currentUser.getNickname().equals(edittext.getText().toString().trim())) {
                        // The nickname update also passes the current sex, so that value goes
                        // along unchanged.
                        new ProfileUpdateRequest(this_).updateWithSex(0, edittext.getText().toString(), this_.currentUser.getUser_sex(), this_.currentUser.getUser_uid());
                        return;
                    }
                    return;
                }
                Toast.makeText(this_, R.string.user_info_update_nick_name_validate, 1).show();
                return;
            default:
                // Same rule as the description case, but with update code 2.
                if (this_.currentUser.getWhatsUp() != null && !this_.currentUser.getWhatsUp().equals(edittext.getText().toString().trim())) {
                    new ProfileUpdateRequest(this_).update(2, edittext.getText().toString(), this_.currentUser.getUser_uid());
                    return;
                }
                return;
        }
    }
}
