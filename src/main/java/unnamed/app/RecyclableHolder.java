/*
 * Turns the results of meeting requests into screen updates, with type choosing the branch and
 * payload holding the screen to update. The create-dialog branch re-enables its button on failure.
 * On success, it sets the list refreshing, starts a fresh sync answered by a new type-29 holder,
 * and dismisses the dialog. Every other failure branch treats payload as the meeting list
 * activity: it stops the spinner and shows error text only when no meetings are cached. The
 * default success branch likewise stops the spinner and reloads the list.
 */
package unnamed;

import android.widget.Toast;

import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's kinds of the merged holder (its library kinds are in RecyclableHolderLibraryKinds):
 * type 13 is the create-meeting dialog's result, 29 the meeting list's sync result (both
 * ResultCallback8s of MeetingManager), 23 the group-member grid's pager (payload
 * GroupInfoActivityV2) and 18 the email login's holder.
 */
public final class RecyclableHolder implements MeetingRequestCallback {
    public final int type;
    public Object payload;

    public RecyclableHolder(final Object payload, final int type) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * For type 13 the create button is restored and a failure toast is shown. Any other type stops
     * the list's refresh spinner and shows the failure toast. The empty-state text turns into a
     * load-failed message only when the cached meeting list is empty, so existing rows stay
     * visible.
     */
    @Override
    public void onFailure2(String message) {
        switch (this.type) {
            case 13:
                ViewHolderBinding binding = (ViewHolderBinding) this.payload;
                binding.createButton.setEnabled(true);
                binding.createButton.setText("创建会议");
                Toast.makeText(binding.context, "创建失败: " + message, Toast.LENGTH_SHORT).show();
                break;
            default:
                MeetingListActivity activity = (MeetingListActivity) this.payload;
                activity.swipeRefresh.setRefreshing(false);
                Toast.makeText(activity, "刷新失败: " + message, Toast.LENGTH_SHORT).show();
                MeetingManager manager = activity.meetingManager;
                ArrayList list;
                // The copy is taken inside the meetings monitor, so writers using that monitor
                // cannot change the list mid-copy.
                synchronized (manager.meetings) {
                    list = new ArrayList<>(manager.meetings);
                    Collections.sort(list, new ItemComparator(15));
                }
                if (list.isEmpty()) {
                    activity.emptyTitle.setText("加载失败");
                    activity.emptyHint.setText("下拉重试或检查网络连接");
                }
                break;
        }
    }

    @Override
    public void onSuccess(final Object result) {
        MeetingInfo meetingInfo;
        ViewHolderBinding binding;

        switch (this.type) {
            case 13: {
                meetingInfo = (MeetingInfo) result;
                binding = (ViewHolderBinding) this.payload;
                final MeetingCreatedListener listener = binding.listener;
                if (listener != null) {
                    final MeetingListActivity activity = listener.activity;

                    int defaultValue = MeetingListActivity.DEFAULT_VALUE;
                    activity.swipeRefresh.setRefreshing(true);
                    // The new sync answers a type-29 holder, whose default branch stops the
                    // spinner and reloads the list.
                    activity.meetingManager.dispatch(new RecyclableHolder(activity, 29));
                    Toast.makeText(activity, "会议创建成功", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed even when no listener is attached.
                binding.dismiss();
                break;
            }
            case 26: {
                final Void ignored = (Void) result;
                break;
            }
            // The delivered list is not used. refreshMeetings reloads from the activity's own
            // state instead.
            default: {
                final List list = (List) result;
                final MeetingListActivity activity = (MeetingListActivity) this.payload;
                activity.swipeRefresh.setRefreshing(false);
                activity.refreshMeetings();
                break;
            }
        }
    }

    public RecyclableHolder(final EmailLoginActivity activity, final String str) {
        this.type = 18;

        this.payload = activity;
    }
}
