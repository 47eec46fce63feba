/*
 * One listener class serves every button of the info screen, with kind choosing the action. Kind 0
 * stores its popup on activity.friendPresenter, and the popup's delete button is another instance
 * with kind 7. That instance reads the same field to close the popup, then asks for confirmation
 * before anything is deleted.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.sns_friend.FriendInfoActivity;
import com.selsatec.chat.logic.sns_friend.FriendRemarkEditActivity;

import life.dp.app.R;

/**
 * The clicks of a user's info screen (FriendInfoActivity), by kind: 0 the "more" menu of a friend
 * (delete), 1 add as friend, 2 temp chat, 3 the avatar full screen, 4 the photo album, 5 the voice
 * clips, 6 edit the friend's remark, 7 the menu's delete button (asks first; ConfirmDialogClickListener
 * 3 deletes the friend).
 */
public final class FriendInfoClickListener implements View.OnClickListener {
    public final FriendInfoActivity activity;
    public final int kind;

    public FriendInfoClickListener(FriendInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        FriendInfoActivity a = this.activity;
        // The uid is read before the switch for every kind, so a click throws if friendInfo is not
        // yet set.
        String uid = a.friendInfo.getUser_uid();
        switch (kind) {
            case 0:
                // The popup is kept on the activity so the delete branch can dismiss it later.
                a.friendPresenter = new PopMenuDialog(a, new FriendInfoClickListener(a, 7),
                        R.layout.sns_friend_info_popmenu_dialog, R.id.sns_friend_info_popmenu_dialog_pop_layout, 0);
                a.friendPresenter.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            case 1:
                // The self check needs a logged-in user; with none it is skipped and the friend
                // check runs next.
                if (BaseActivity.getCurrentUser() != null && uid.equals(BaseActivity.getCurrentUser().getUser_uid())) {
                    ImageUtils.showToast(a, a.getResString(R.string.sns_friend_info_form_add_self_tip), Toast.LENGTH_LONG, WidgetUtils.ToastType.WARN);
                } else if (a.isFriend()) {
                    ImageUtils.showToast(a, a.getResString(R.string.sns_friend_info_form_has_friend_tip), Toast.LENGTH_LONG, WidgetUtils.ToastType.INFO);
                } else {
                    // The request blocks, so it runs on a new thread. Only a nonzero code shows a
                    // toast, posted back to the UI thread; success shows nothing here.
                    new Thread(() -> {
                        int code = AddFriendHelper.sendAddFriendRequest(a, uid, "");
                        if (code != 0) {
                            a.runOnUiThread(() -> ImageUtils.showToast(a, a.getResString(R.string.general_error), 0, WidgetUtils.ToastType.WARN));
                        }
                    }).start();
                }
                return;
            case 2:
                // Nothing happens when checkNotSelf returns false.
                if (a.checkNotSelf()) {
                    a.startActivity(ChatIntentFactory.createTempChattingIntent(a, uid, a.friendInfo.getNickname(), true));
                }
                return;
            case 3:
                a.startActivity(VideoIntentFactory.buildViewIntent(a, 2, AvatarHelper.getAvatarUrl(uid), ImageViewActivity.class,
                        ImageHelper.getCacheFilePath(), null, null, null));
                return;
            case 4:
                a.startActivity(ChatIntentFactory.createPhotosViewIntent(a, uid, false));
                return;
            case 5:
                a.startActivity(ChatIntentFactory.createVoiceViewIntent(a, uid, false));
                return;
            case 6:
                Intent intent = new Intent(a, FriendRemarkEditActivity.class);
                intent.putExtra("__friend_uid__", uid);
                // The edit screen is started for a result with request code 1, so the screen's
                // result handling must use the same code.
                a.startActivityForResult(intent, 1);
                return;
            // Kind 7 and any unknown kind end up here, so an unexpected kind opens the delete
            // confirmation.
            default:
                // The menu is closed first so it is not left open behind the dialog; it is null
                // when this runs without kind 0 having opened it.
                if (a.friendPresenter != null) {
                    a.friendPresenter.dismiss();
                }
                VariantHolder builder = new VariantHolder(a);
                builder.setTitleResource(R.string.general_are_u_sure);
                builder.setPositiveButtonResource(R.string.general_ok, new ConfirmDialogClickListener(a, 3));
                // Cancel has no listener, so it only closes the dialog.
                builder.setNegativeButtonResource(R.string.general_cancel, null);
                builder.showDialog();
        }
    }
}
