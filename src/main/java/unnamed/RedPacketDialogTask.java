/*
 * Fetches the packet detail for the current user on the calling thread, then posts to the dialog's
 * handler, where the dialog's views are updated. The posted block hides the loading view and picks
 * exactly one outcome from the parsed detail.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Kind 1: what a group red packet's open dialog shows once it knows the packet (run off the main
 * thread when the dialog opens): the amount the current user already got, "all claimed",
 * "expired", or the open button.
 */
public final class RedPacketDialogTask implements Runnable {
    public final RedPacketOpenDialog dialog;
    public final int kind;

    public RedPacketDialogTask(RedPacketOpenDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        UserEntity me = MyApplication.sInstance.imManager.currentUser;
        // The current user's uid is sent, or null when no user is loaded.
        DataFromServer detail = HttpApi.queryRedPacketDetail(dialog.redPacketId, me != null ? me.getUser_uid() : null);
        // Views are touched only inside the posted block, never on the worker thread.
        dialog.handler.post(() -> {
            if (dialog.loadingProgress != null) {
                dialog.loadingProgress.setVisibility(View.GONE);
            }
            JSONObject packet = detail != null && detail.isSuccess() && detail.getReturnValue() != null
                    ? JSON.parseObject(detail.getReturnValue().toString()) : null;
            // A failed or empty response defaults to status 1, which falls through to showing the
            // open button.
            int status = packet != null ? packet.getIntValue("status") : 1;
            // An amount already received is checked first, so it wins over any finished or expired
            // status.
            if (packet != null && packet.getBigDecimal("my_amount") != null) {
                String currency = packet.getString("currency");
                dialog.showClaimedAmount(packet.getBigDecimal("my_amount"), currency != null ? currency : "USDT");
            } else if (status == 2) {
                dialog.showStatusHint(LocaleStrings.translate(dialog.getContext(), "red_packet_finished"));
            } else if (status == 3) {
                dialog.showStatusHint(LocaleStrings.translate(dialog.getContext(), "red_packet_expired"));
            } else {
                dialog.openButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
