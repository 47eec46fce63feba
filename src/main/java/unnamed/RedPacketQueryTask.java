/*
 * Refreshes one red packet message's status from the server on a worker thread and, when it
 * differs from the status stored in the message's JSON text, saves it and asks the enclosing list
 * to redraw on the main thread. The constructor only stores its inputs. run does the HTTP query,
 * both JSON checks, the save and the post in that order. Any exception ends the run with a warning
 * log.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Asks the server for a red packet's status while its card shows a status that may still change
 * (run off the main thread). A changed status is written into the message and the local
 * database (MessageContentBinder.saveRedPacketStatus), and the chat list that still shows this
 * packet's card redraws on the main thread.
 */
public final class RedPacketQueryTask implements Runnable {
    public final Context context;
    public final String packetId;
    public final Message message;
    public final int chatType;
    public final Handler mainHandler;
    public final RedPacketViewHolder holder;
    public final String currency;

    public RedPacketQueryTask(Context context, String packetId, Message message, int chatType, Handler mainHandler, RedPacketViewHolder holder, String currency) {
        this.context = context;
        this.packetId = packetId;
        this.message = message;
        this.chatType = chatType;
        this.mainHandler = mainHandler;
        this.holder = holder;
        this.currency = currency;
    }

    @Override
    public void run() {
        try {
            // The payment token is read from the context on each run. A null result, a failed call
            // or an empty return value ends the run without touching the message.
            DataFromServer result = HttpApi.queryRedPacketStatus(packetId, CacheCleaner.getPaymentToken(context));
            if (result == null || !result.isSuccess() || result.getReturnValue() == null) {
                return;
            }
            JSONObject json = JSON.parseObject(result.getReturnValue().toString());
            // The body carries its own code, and anything but 0 is handled like no answer.
            if (json == null || json.getIntValue("code") != 0) {
                return;
            }
            int status = json.getIntValue("status");
            // An unchanged status skips the database write and the redraw. When the message text
            // yields no object, the save goes ahead.
            JSONObject local = JSON.parseObject(message.getText());
            if (local != null && local.getIntValue("status") == status) {
                return;
            }
            MessageContentBinder.saveRedPacketStatus(context, message, status, chatType);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The holder may have been rebound to another message while the query ran. The
                    // packet id tag on the title view shows whether the row still displays this
                    // packet; if it doesn't, nothing is redrawn.
                    if (holder.titleText == null || !packetId.equals(holder.titleText.getTag(life.dp.app.R.id.tag_red_packet_id))) {
                        return;
                    }
                    // Walks up the view tree to the first AbsListView and redraws its visible
                    // rows, so the card rebinds from the saved status. With no such ancestor
                    // nothing happens.
                    for (ViewParent p = holder.titleText.getParent(); p != null; p = p.getParent()) {
                        if (p instanceof AbsListView) {
                            ((AbsListView) p).invalidateViews();
                            return;
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.w("RedPacketQueryTask", "cannot query red packet " + packetId, e);
        }
    }
}
