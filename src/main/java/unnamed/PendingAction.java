package unnamed;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

/**
 * Kind 3, run on a worker thread: sends the group info screen's "no adding friends" switch to
 * the server (as user uid). Once the server accepts, the group (and the cached group) takes the
 * new setting and the member grid follows it; otherwise a toast says it failed.
 */
public final class PendingAction implements Runnable {
    public final GroupInfoActivityV2 activity;
    public final int kind;
    public final String uid;
    public final boolean enabled;

    public PendingAction(GroupInfoActivityV2 activity, int kind, String uid, boolean enabled) {
        this.activity = activity;
        this.kind = kind;
        this.uid = uid;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        DataFromServer result = HttpApi.submitNoAddFriend(enabled ? 1 : 0, uid, activity.groupInfo.getG_id());
        activity.runOnUiThread(() -> {
            if (result != null && result.isSuccess()) {
                activity.groupInfo.setG_no_add_friend(enabled ? "1" : "0");
                MyApplication.sInstance.imManager.sessionManager.updateGroup(activity.groupInfo);
                if (activity.membersAdapter != null) {
                    activity.membersAdapter.showInvite = enabled;
                    activity.membersAdapter.notifyDataSetChanged();
                }
            } else {
                ImageUtils.showToast(activity, activity.getResString(R.string.general_faild), 1, WidgetUtils.ToastType.WARN);
            }
        });
    }
}
