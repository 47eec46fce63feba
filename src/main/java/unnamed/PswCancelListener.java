package unnamed;

import android.content.DialogInterface;

import com.selsatec.chat.logic.more.UserActivity;

/**
 * The "cancel" button of the profile screen's password dialog: lets the dialog close again after
 * UserInfoChangePswPositiveListener held it open for a wrong input.
 */
public final class PswCancelListener implements DialogInterface.OnClickListener {
    public final UserActivity activity;

    public PswCancelListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserActivity.forceDialogShowing(dialog, true);
        dialog.dismiss();
    }
}
