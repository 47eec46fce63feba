/*
 * Renders each TokenRechangeHistory in the inherited items list as one two-line TextView, reusing
 * convertView only when it is already a TextView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.mall.logic.score.RechargeHistoryActivity;
import com.selvanor.mall.score.dto.TokenRechangeHistory;

/**
 * The user's paid recharges: the tokens bought, the amount paid, when, and PayPal's payment key.
 */
public final class RechargeHistoryAdapter extends ListAdapterBase {
    public RechargeHistoryAdapter(RechargeHistoryActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TokenRechangeHistory history = (TokenRechangeHistory) items.get(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Tokens "100" and amount "9.99" give "+100  " then the currency and "9.99"; the second
        // line shows the appender and pay key, with a null one shown as empty.
        row.setText("+" + history.getHistory_token() + "  " + FormEncoder.defaultCurrency + history.getHistory_amount()
                + "\n" + (history.getAppender() == null ? "" : history.getAppender()) + "  " + (history.getPay_key() == null ? "" : history.getPay_key()));
        return row;
    }
}
