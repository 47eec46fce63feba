package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selsatec.mall.logic.score.RechargeActivity;

import life.dp.app.R;

/**
 * The gift popup's buttons. Kind 0 (recharge): opens the score recharge screen; the chat refreshes
 * the score when it returns (request code 1003). Kind 1 (exchange): asks, then exchanges the gifts
 * of the package page for score (DialogClickHandler 5).
 */
public final class GiftButtonClickListener implements View.OnClickListener {
    public final GiftPopupView popupView;
    public final int kind;

    public GiftButtonClickListener(GiftPopupView popupView, int kind) {
        this.popupView = popupView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) popupView.matrix;
        switch (kind) {
            case 0:
                activity.startActivityForResult(new Intent(activity, RechargeActivity.class), 1003);
                return;
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.general_prompt);
                builder.setMessage(R.string.chatting_gift_exchange_confirm);
                builder.setPositiveButton(R.string.general_yes, new DialogClickHandler(popupView.exchangeView, 5));
                builder.setNegativeButton(R.string.general_no, null);
                builder.show();
                return;
        }
    }
}
