package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_friend.FriendRemarkEditActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

/**
 * The remark screen's save (FriendRemarkEditActivity, ClickDispatcher2 15): sends the remark,
 * mobile number and description on a thread; on success the friend's cached entry takes them, the
 * chats list and the other screens get the new name (as ChatActionRunnable 2 does for the Flutter
 * friend screen) and the screen closes with RESULT_OK; else an error toast.
 */
public final class FriendRemarkSaver {
    public final FriendRemarkEditActivity activity;

    public FriendRemarkSaver(FriendRemarkEditActivity activity) {
        this.activity = activity;
    }

    public void save() {
        final FriendRemarkEditActivity a = this.activity;
        final String remark = String.valueOf(a.remarkView.getText()).trim();
        final String mobileNum = String.valueOf(a.mobileNumView.getText()).trim();
        final String moreDesc = String.valueOf(a.moreDescView.getText()).trim();
        final String friendUid = a.friendUid;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                UserEntity me = MyApplication.sInstance.imManager.currentUser;
                DataFromServer result = me == null ? null : HttpApi.saveRemark(remark, mobileNum, moreDesc, me.getUser_uid(), friendUid);
                ok = result != null && result.isSuccess();
            } catch (Exception e) {
                Log.w("FriendRemarkSaver", e);
            }
            final boolean saved = ok;
            main.post(() -> {
                if (!saved) {
                    ImageUtils.showToast(a, a.getString(R.string.general_error), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                UserEntity entity = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid);
                if (entity != null) {
                    entity.setFriendRemark(remark);
                    entity.setFriendMobileNum(mobileNum);
                    entity.setFriendMoreDesc(moreDesc);
                    MyApplication.sInstance.imManager.notificationHelper.updateAlarmTitle(entity.getUser_uid(), entity.getNickNameWithRemark());
                    BroadcastHelper.broadcastFriendRemarkChanged(MyApplication.sInstance, entity.getUser_uid(), entity.getNickNameWithRemark());
                }
                a.setResult(Activity.RESULT_OK);
                a.finish();
            });
        }).start();
    }
}
