/*
 * Handles long presses on chat list rows by reading the pressed Message from the adapter's item
 * list at that position. In the activity's multi-select mode, a press toggles the message in
 * selectedMessages and refreshes the adapter and the multi-select bar. Otherwise it builds
 * MenuItemData entries from the message's flags and the activity's checks, and hides the keyboard.
 * It then hands a grid PopupMenuBuilder, whose clicks go to a MessageActionHandler, to a
 * DispatchTask3 that runs at once or 200 ms later.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.MeetingMessage;
import com.selsatec.chat.logic.chat_root.model.Message;

import java.util.ArrayList;

import life.dp.app.R;

public final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Supplies the multi-select state, selectedMessages, string lookups, the revoke and delete
     * checks, and keyboard control.
     */
    public final AbstractChattingActivity activity;
    public final ChatAdapter adapter;
    /**
     * Serves as the popup's context, gives the anchor view through its android.R.id.content view,
     * and is passed on to MessageActionHandler.
     */
    public final AbstractChattingActivity host;
    public final ListView listView;

    public ChatItemLongClickListener(AbstractChattingActivity activity, ChatAdapter adapter, AbstractChattingActivity host, ListView listView) {
        this.activity = activity;
        this.adapter = adapter;
        this.host = host;
        this.listView = listView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (this.activity.multiSelectMode) {
            ChatAdapter chattingAdapter = this.adapter;
            boolean inRange = false;
            // The position must lie in 0..size-1. With 5 items, position 4 passes, while -1 and 5
            // leave inRange false and the press only returns true.
            if (position >= 0) {
                if (position <= chattingAdapter.getItems().size() - 1)
                    inRange = true;
            } else {
                chattingAdapter.getClass();
            }
            if (inRange) {
                Message message = (Message) this.adapter.getItems().get(position);
                // Null and non-forwardable messages are ignored here, so only forwardable messages
                // can enter selectedMessages.
                if (message != null &&
                        message.isForwardEnabled()) {
                    // Toggles membership: a second long press on the same message removes it
                    // again.
                    if (this.activity.selectedMessages.contains(message)) {
                        this.activity.selectedMessages.remove(message);
                    } else {
                        this.activity.selectedMessages.add(message);
                    }
                    // Both refreshes run after every toggle, so the list and the bar are redrawn
                    // from the updated selection.
                    this.adapter.notifyDataSetChanged();
                    this.activity.updateMultiSelectBar();
                }
            }
        } else {
            ChatAdapter chattingAdapter = this.adapter;
            Message message;
            boolean inRange = false;
            String meetingId = null;
            if (position >= 0) {
                if (position <= chattingAdapter.getItems().size() - 1)
                    inRange = true;
            } else {
                chattingAdapter.getClass();
            }
            if (inRange && (message =
                    (Message) this.adapter.getItems().get(position)) != null) {
                // The meeting id is searched for only in the text of type 0 messages. When none is
                // found, meetingId stays null and the meeting entry is left out.
                if (message.getMsgType() == 0) {
                    meetingId = MeetingMessage.findMeetingId(message.getText());
                }
                // Each entry is appended only when its condition holds, in this fixed order, with
                // a numeric type code, a title and an icon. The same list instance goes to both
                // the popup and MessageActionHandler.
                ArrayList<MenuItemData> items = new ArrayList();
                if (message.getMsgType() == 0) {
                    MenuItemData item = new MenuItemData();
                    item.title = this.activity.getResString(R.string.abstract_chat_message_popmenu_copy);
                    item.type = 1;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_copy_ico;
                    items.add(item);
                }
                if (meetingId != null) {
                    MenuItemData item = new MenuItemData();
                    item.title = LocaleStrings.translate(this.activity, "view_meeting");
                    item.type = 9;
                    item.iconRes = com.selsatec.chat.R.drawable.main_alarms_chat_message_icon;
                    items.add(item);
                }
                // Revoke is offered only when the activity's canRevoke accepts the message, and it
                // is flagged destructive like delete.
                if (this.activity.canRevoke(message)) {
                    MenuItemData item = new MenuItemData();
                    item.title = this.activity.getResString(R.string.abstract_chat_message_popmenu_revoke);
                    item.type = 2;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_revoke_ico;
                    item.destructive = true;
                    items.add(item);
                }
                // Control messages get no delete, favorite or multi-select entry; each of those
                // three checks repeats isControl.
                if (!message.isControl()) {
                    MenuItemData item = new MenuItemData();
                    item.title = this.activity.getResString(R.string.abstract_chat_message_popmenu_delete);
                    item.type = 3;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_delete_ico;
                    item.destructive = true;
                    items.add(item);
                }
                if (message.isForwardEnabled()) {
                    MenuItemData item = new MenuItemData();
                    item.title = this.activity.getResString(R.string.abstract_chat_message_popmenu_forward);
                    item.type = 4;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_forward_ico;
                    items.add(item);
                }
                if (!message.isControl()) {
                    MenuItemData item = new MenuItemData();
                    item.title = LocaleStrings.translate(this.activity, "favorite_title");
                    item.type = 8;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_favorite_ico;
                    items.add(item);
                }
                if (message.isQuoteEnabled()) {
                    MenuItemData item = new MenuItemData();
                    item.title = this.activity.getResString(R.string.abstract_chat_message_popmenu_quote);
                    item.type = 5;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_quote_ico;
                    items.add(item);
                }
                if (!message.isControl()) {
                    MenuItemData item = new MenuItemData();
                    item.title = LocaleStrings.translate(this.activity, "chat_multi_select");
                    item.type = 6;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_copy_ico;
                    items.add(item);
                }
                // This entry is gated by the activity's isDeletable check rather than by a flag on
                // the message.
                if (this.activity.isDeletable(message)) {
                    MenuItemData item = new MenuItemData();
                    item.title = LocaleStrings.translate(this.activity, "group_share_add");
                    item.type = 7;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_copy_ico;
                    items.add(item);
                }
                // Report is offered only for incoming messages that are not control messages.
                if (!message.isOutgoing() && !message.isControl()) {
                    MenuItemData item = new MenuItemData();
                    item.title = LocaleStrings.translate(this.activity, "chat_menu_report");
                    item.type = 10;
                    item.iconRes = com.selsatec.chat.R.drawable.chatting_popmenu_report_ico;
                    items.add(item);
                }
                // With no window, the keyboard is treated as hidden.
                View decorView = (this.activity.getWindow() != null) ? this.activity.getWindow().getDecorView() : null;
                // Whether the soft keyboard is currently shown
                boolean keyboardVisible = false;
                if (decorView != null)
                    if (Build.VERSION.SDK_INT >= 30 && decorView.getRootWindowInsets() != null) {
                        keyboardVisible = decorView.getRootWindowInsets().isVisible(WindowInsets.Type.ime());
                    } else {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        keyboardVisible = (decorView.getHeight() - rect.bottom > decorView.getHeight() * 0.12F);
                    }
                // Runs after the check above, so keyboardVisible reflects the state from before
                // the keyboard is hidden.
                this.activity.hideKeyboard();
                PopupMenuBuilder floatMenuPopup = new PopupMenuBuilder(this.host, this.host.findViewById(android.R.id.content), 0);
                floatMenuPopup.useGrid = true;
                floatMenuPopup.setItems(items);
                floatMenuPopup.setItemClickListener(new MessageActionHandler(this.activity, items, this.host, message, this.adapter, meetingId));
                DispatchTask3 task = new DispatchTask3(0, this.activity, floatMenuPopup);
                // When the keyboard was shown, the task is posted on the list view 200 ms after
                // hideKeyboard was called; otherwise it runs at once on the current thread.
                if (keyboardVisible) {
                    this.listView.postDelayed(task, 200L);
                    return true;
                }
                task.run();
            }
        }
        // Every path returns true, including out-of-range positions and null messages, so the long
        // press is always reported as consumed.
        return true;
    }
}
