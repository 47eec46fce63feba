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

/**
 * One click listener shared by many dialogs. The action picks what a click does, and the target is
 * cast to the type that action expects. A mismatched pair fails with ClassCastException only when
 * clicked.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        int mode = this.action;
        Object obj = this.target;
        switch (mode) {
            case 1:
                ((FindFriendResultActivity2) ((ClickDispatcher) obj).target).loadData(true);
                return;
            case 3:
                ((ForgetPassWordActivity) ((MultiPurposeTask) obj).target).finish();
                return;
            case 4:
                GiftSendTask giftSendTask = (GiftSendTask) obj;
                ((Activity) ((GiftDialogHolder) giftSendTask.owner.holder).activity).startActivityForResult(new Intent((Activity) ((GiftDialogHolder) giftSendTask.owner.holder).activity, RechargeActivity.class), 1003);
                return;
            case 5:
                new MultiPurposeTask(this, (Activity) ((GiftPackagePanel) obj).activity).execute();
                return;
            case 8:
                // Logout failures are logged and swallowed, so the click itself never throws.
                try {
                    LoginHelper.logout((Context) obj, true, null);
                    return;
                } catch (Exception e2) {
                    Log.e("yf6", e2.getMessage(), e2);
                    return;
                }
            case 9:
                OfflineDataTask offlineDataTask = (OfflineDataTask) obj;
                ((VoiceRecordPanel) offlineDataTask.target).setConfirmed(true);
                ((VoiceRecordPanel) offlineDataTask.target).dismiss();
                return;
            // Every action not matched above, not just 11, expects a ViewPhotoActivity as its
            // target.
            default:
                BaseActivity viewPhotoActivity = (ViewPhotoActivity) obj;
                new MultiPurposeTask(this, viewPhotoActivity, viewPhotoActivity.getResString(R.string.main_more_profile_photo_viewphoto_deletewaiting), 12).execute(new String[0]);
                return;
        }
    }
}
