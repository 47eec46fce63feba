package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

import java.util.HashMap;

/**
 * One click listener for several views; kind picks the action and the types of target and arg:
 * 0 the chat's multi-select "cancel" (AbstractChattingActivity, ChatAdapter), 8 the quote
 * reader's "locate in chat" (the reader Dialog, the locating Runnable), 9 a currency button of the
 * red packet sheet (RedPacketSendSheet, the currency code), 10 a row of the search results
 * (MultiModuleAdapter, the row's ViewHolder), 11 the video call's "switch line" (VideoActivityNew,
 * Analytics): the LiveKit side is asked to take the call, as the LiveKit page asks for "rainbowav".
 */
public final class DeviceActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DeviceActionListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((AbstractChattingActivity) target).exitMultiSelect((ChatAdapter) arg);
                return;
            case 6:
                // The desktop devices screen's "log out this device": request 1029 runs off the main thread.
                new Thread(new MultiEventRunnable((com.selsatec.chat.logic.multidevice.PcDevicesActivity) target, (String) arg, 2), "md-kick").start();
                return;
            case 8:
                ((Dialog) target).dismiss();
                ((Runnable) arg).run();
                return;
            case 9:
                ((RedPacketSendSheet) target).selectCurrency((String) arg);
                return;
            case 10: {
                MultiModuleAdapter adapter = (MultiModuleAdapter) target;
                int position = ((RecyclerView.ViewHolder) arg).getBindingAdapterPosition();
                if (position < 0 || position >= adapter.dataItems.size()) {
                    return;
                }
                DataItem item = (DataItem) adapter.dataItems.get(position);
                if (item.type == 1) {
                    // "See more" opens the category's own screen.
                    AbstractSearchScope scope = (AbstractSearchScope) adapter.moduleMap.get(Integer.valueOf(item.parentType));
                    if (scope != null) {
                        scope.startSearchActivity(adapter.fragmentManager);
                    }
                } else {
                    AbstractSearchScope scope = (AbstractSearchScope) adapter.moduleMap.get(Integer.valueOf(item.type));
                    if (scope != null) {
                        scope.onItemClick(adapter.fragmentManager, (RecyclerView.ViewHolder) arg, item.data);
                    }
                }
                return;
            }
            case 11: {
                LiveKitManager manager = LiveKitManager.getInstance(((Analytics) arg).context);
                if (manager.channel != null) {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("target", "livekit");
                    args.put("video", ((VideoActivityNew) target).isVideoEnabled());
                    manager.channel.invokeMethod("switchLine", args);
                }
                return;
            }
            default:
                return;
        }
    }
}
