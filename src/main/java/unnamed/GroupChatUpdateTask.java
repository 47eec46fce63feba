/*
 * Applies one UI update to a GroupChattingActivity, picked by the action given at construction; it
 * touches the adapter and list view, so it must run on the main thread.
 */
package unnamed;

import android.widget.ListView;
import android.widget.Toast;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;

public final class GroupChatUpdateTask implements Runnable {
    public final int action;
    public final GroupChattingActivity activity;

    public GroupChatUpdateTask(GroupChattingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        int action = this.action;
        GroupChattingActivity activity = this.activity;
        // Action 0 refreshes and scrolls, 1 and any unknown value only refresh, 2 sets
        // isScrolling, and 3 shows the group_share_add_failed warning toast.
        switch (action) {
            case 0:
                BaseListAdapter adapter = activity.chatAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    ListView listView = activity.listView;
                    // Jumps to the last row so the newest item shows; the size check keeps
                    // setSelection(-1) from running on an empty list.
                    if (listView != null && activity.chatAdapter.items.size() > 0) {
                        activity.listView.setSelection(activity.chatAdapter.items.size() - 1);
                    }
                    break;
                }
                break;
            case 2:
                activity.isScrolling = true;
                break;
            case 1:
            default:
                BaseListAdapter adapter2 = activity.chatAdapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                break;
            case 3:
                ImageUtils.showToast(activity, LocaleStrings.translate(activity, "group_share_add_failed"),
                        Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                break;
        }
    }
}
