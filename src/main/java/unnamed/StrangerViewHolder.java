package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selsatec.chat.MyApplication;

import life.dp.app.R;

/**
 * A row of the chat-history category of the search results (SearchScope's default type): the
 * conversation's name and avatar, the matching text (contentView) and, for a single match, its
 * date (nameView2, set by the creator).
 */
public final class StrangerViewHolder extends SearchResultViewHolder2 {
    public final TextView contentView;
    public TextView nameView2;

    public StrangerViewHolder(Fragment fragment, View view) {
        super(fragment, view);
        this.contentView = (TextView) view.findViewById(R.id.search_result_item_moreInfoView);
    }

    /**
     * The name shown for a user who is not a friend: the title of the temp chat with them in the
     * chats list, else the uid itself.
     */
    public static String getStrangerUid(String uid) {
        AlarmMessage tempChat = MyApplication.sInstance.imManager.notificationHelper.findAlarm(8, uid);
        if (tempChat != null && !StringUtils2.isEmpty(tempChat.title, true)) {
            return tempChat.title;
        }
        return uid;
    }
}
