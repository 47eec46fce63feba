/*
 * A single dialog button listener whose action code picks both what to do and what type target
 * must be. It reloads search results, finishes a screen, opens recharge for result or starts a
 * background task. It can also log the user out or confirm and dismiss a voice panel. Passing a
 * target of the wrong type for the action fails with a ClassCastException when clicked. The which
 * argument is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.logic.profile.photo.ViewPhotoActivity;
import com.selsatec.chat.logic.register.ForgetPassWordActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selsatec.mall.logic.score.RechargeActivity;


import life.dp.app.R;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.action) {
            case 1:
                ((FindFriendResultActivity2) ((ClickDispatcher) this.target).target).loadData(true);
                return;
            case 3:
                ((ForgetPassWordActivity) ((MultiPurposeTask) this.target).target).finish();
                return;
            case 4:
                GiftSendTask giftSendTask = (GiftSendTask) this.target;
                ((Activity) ((GiftDialogHolder) giftSendTask.owner.holder).activity).startActivityForResult(new Intent((Activity) ((GiftDialogHolder) giftSendTask.owner.holder).activity, RechargeActivity.class), 1003);
                return;
            case 5:
                // Passes this handler into the task, so the task can refer back to the click that
                // started it.
                new MultiPurposeTask(this, (Activity) ((GiftPackagePanel) this.target).activity).execute();
                return;
            case 8:
                // Logout failures are logged and swallowed, so the dialog click never throws from
                // here.
                try {
                    LoginHelper.logout((Context) this.target, true, null);
                    return;
                } catch (Exception e) {
                    Log.e("yf6", e.getMessage(), e);
                    return;
                }
            case 9:
                OfflineDataTask offlineDataTask = (OfflineDataTask) this.target;
                ((VoiceRecordPanel) offlineDataTask.target).setConfirmed(true);
                ((VoiceRecordPanel) offlineDataTask.target).dismiss();
                return;
            default:
                // Default covers every action other than 1, 3, 4, 5, 8 and 9. It starts the task
                // with a waiting message and the code 12.
                BaseActivity viewPhotoActivity = (ViewPhotoActivity) this.target;
                new MultiPurposeTask(this, viewPhotoActivity, viewPhotoActivity.getResString(R.string.main_more_profile_photo_viewphoto_deletewaiting), 12).execute(new String[0]);
                return;
        }
    }
}
