/*
 * On a long press, looks up the message at the stored adapter position and consumes the press only
 * when the adapter calls that message selectable.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_root.model.Message;

public final class MessageLongClickListener implements View.OnLongClickListener {
    /**
     * Starts at 0, so a listener whose position was never set checks the first item.
     */
    public int position;
    public final ChatAdapter adapter;

    public MessageLongClickListener(ChatAdapter chatMsgViewAdapter) {
        this.adapter=chatMsgViewAdapter;
        position=0;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean rst=false;
        Message msg=(Message) adapter.getItem(position);
        if (msg!=null){
            rst=adapter.isSelectable(msg);
        }
        return rst;
    }
}
