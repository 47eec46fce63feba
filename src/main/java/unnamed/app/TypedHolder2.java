package unnamed;

import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A holder of a target for a role chosen by kind: kind 1 the image editor's stroke listener
 * (target: the PreviewAndSendActivity), kind 6 the shop car's "delete" confirm action (target:
 * the ShopCarDeleteListener), the red packet payment's password step (target: PaymentParams). The
 * library roles are in TypedHolder2LibraryKinds, out of the build.
 */
public final class TypedHolder2 implements EditGestureListener, DialogAction {
    public final int kind;
    public Object target;

    public TypedHolder2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** The wallet password was entered for a red packet payment (PaymentParams target): the transfer starts. */
    public void submitUsdtTransfer(String latch) {
        PaymentParams paymentParams = (PaymentParams)this.target;
        RedPacketSendActivity redPacketSendActivity = paymentParams.activity;
        BigDecimal bigDecimal = paymentParams.amount;
        String string = paymentParams.currency;
        UserEntity userEntity = paymentParams.user;
        String string2 = paymentParams.message;
        // The send button is disabled before the transfer starts, so it cannot be tapped again
        // while the transfer runs.
        redPacketSendActivity.sendButton.setEnabled(false);
        redPacketSendActivity.sendButton.setText(LocaleStrings.translate(redPacketSendActivity, "common_processing"));
        String string3 = redPacketSendActivity.toId;
        String string4 = bigDecimal.toPlainString();
        String string5 = userEntity.getUser_uid();
        redPacketSendActivity.sendTitle = string4;
        // The hint is always "USDT", whatever currency was passed in.
        redPacketSendActivity.sendHint = "USDT";
        redPacketSendActivity.cancelText = string;
        redPacketSendActivity.successText = string2;
        // Each call gets its own one-thread executor. shutdown() lets the submitted transfer
        // finish and then lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new TransferRunnable(redPacketSendActivity, string3, string4, string, string5, string2, latch));
        executorService.shutdown();
    }

    @Override
    public void onResult(Object obj) {
        ShopCarDeleteListener shopCarDeleteListener = (ShopCarDeleteListener)this.target;
        ShopCarHolder shopCarHolder = shopCarDeleteListener.viewHolder;
        int n = shopCarDeleteListener.count;
        // Removes the entry at the index held by the listener, then refreshes the whole adapter.
        shopCarHolder.items.remove(n);
        shopCarHolder.notifyDataSetChanged();
    }

}
