package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.mall.logic.score.RechargeActivity;
import com.selvanor.mall.score.dto.TokenRechangeHistory;

import java.util.ArrayList;

/**
 * The recharge choices (tokens and their price) on the recharge screen; a tap puts the choice's
 * token count in the count field.
 */
public final class RechargeListAdapter extends ListAdapterBase {
    public final RechargeActivity activity;

    /**
     * The first activity supplies the empty hint and count field; the second is only handed to the
     * base class as its context.
     */
    public RechargeListAdapter(RechargeActivity activity, RechargeActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ArrayList list = this.items;
        final RechargeActivity activity = this.activity;
        // Runs after the base notification on each data change: a null or empty list shows the
        // empty hint, and any item hides it.
        if(list != null && list.size() > 0) {
            activity.emptyHintLayout.setVisibility(View.GONE);
        } else {
            activity.emptyHintLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final TokenRechangeHistory choice = (TokenRechangeHistory) items.get(position);
        // A recycled view is reused only if it is a TextView; otherwise each call builds a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // For token 100 and amount 1.00 the row reads 100, two spaces, the default currency text,
        // then 1.00.
        row.setText(choice.getHistory_token() + "  " + FormEncoder.defaultCurrency + choice.getHistory_amount());
        row.setOnClickListener(v -> activity.scoreCountEdit.setText(choice.getHistory_token()));
        return row;
    }
}
