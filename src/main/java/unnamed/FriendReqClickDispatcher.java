package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.sns_friend.FriendInfoActivity;
import com.selsatec.chat.logic.sns_friend.FriendReqProcessActivity;

import life.dp.app.R;

/**
 * The buttons of the friend request screen. Kind 0 agrees and kind 1 rejects: the answer goes to
 * the IM server (typeu 8 agree, 9 reject, with the CMDBody4ProcessFriendRequest as JSON), and once
 * sent the screen closes with RESULT_OK and the requester's uid in "__friendInfoForInit__", so the
 * request list drops the request; when it cannot be sent a toast says so and the screen stays.
 * Kind 2 opens the requester's profile.
 */
public final class FriendReqClickDispatcher implements View.OnClickListener {
    public final FriendReqProcessActivity activity;
    public final int kind;

    public FriendReqClickDispatcher(FriendReqProcessActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
                int code = MessageSender.sendMessage(kind == 0 ? 8 : 9, "0",
                        new Gson().toJson(FriendReqProcessActivity.buildProcessRequest(activity)), null);
                if (code == 0) {
                    Intent data = new Intent();
                    data.putExtra("__friendInfoForInit__", activity.friendInfo.getUser_uid());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    ImageUtils.showToast(activity, activity.getResString(R.string.general_faild), 1, WidgetUtils.ToastType.WARN);
                }
                return;
            default:
                Intent intent = new Intent(activity, FriendInfoActivity.class);
                intent.putExtra("__friendInfo__", activity.friendInfo);
                activity.startActivity(intent);
        }
    }
}
