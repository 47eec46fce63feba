/*
 * Each instance serves one button, chosen by kind, and reads the count and amount views straight
 * from the activity at click time. The payment screen is started with request code 0, so its
 * result goes back to the activity's onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.logic.score.RechargeActivity;
import com.selsatec.mall.logic.score.RechargeHistoryActivity;
import com.selvanor.mall.score.dto.TokenRechangeHistory;

import java.io.Serializable;

/**
 * The recharge screen's buttons: 0 buys the tokens in the count field (opens the payment for the
 * amount shown; needs a logged-in user and a count above 0), 1 opens the recharge history, 2
 * reloads the user's token count.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public final RechargeActivity activity;
    public final int kind;

    public RechargeClickListener(RechargeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                String count = activity.scoreCountEdit.getText().toString().trim();
                String amount = activity.payAmountView.getText().toString().trim();
                // A failed check returns without any feedback: a count of "0" or an empty amount
                // field ends the click here.
                if (!AppEnvironment.getInstance().isLoggedIn() || StringUtils2.toInt(count) <= 0 || amount.isEmpty()) {
                    return;
                }
                TokenRechangeHistory history = new TokenRechangeHistory();
                history.setUser_uid(AppEnvironment.getInstance().getUserUid());
                // Count and amount go into the history as the trimmed strings from the fields, not
                // as parsed numbers.
                history.setHistory_token(count);
                history.setHistory_amount(amount);
                Intent intent = new Intent(activity, CommonPaymentActivity.class);
                // No order goes with the payment: __so__ is put as null, and __integral__ marks
                // this as a token recharge.
                intent.putExtra("__so__", (Serializable) null);
                intent.putExtra("__history__", history);
                intent.putExtra("__recharge_type__", "__integral__");
                activity.startActivityForResult(intent, 0);
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, RechargeHistoryActivity.class));
                return;
            // Kind 2 and any other unknown kind value end here; the activity is passed twice, once
            // in each constructor slot.
            default:
                new MultiPurposeTask(activity, activity).execute();
        }
    }
}
