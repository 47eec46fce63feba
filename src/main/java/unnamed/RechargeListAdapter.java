package unnamed;

import com.selsatec.mall.logic.score.RechargeActivity;

import java.util.ArrayList;

public final class RechargeListAdapter extends ListAdapterBase {
    public final RechargeActivity activity;

    /**
     * The second activity goes to the base class; the first is kept to toggle the empty hint.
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
        // A null list is treated the same as an empty one.
        if(list != null && list.size() > 0) {
            activity.emptyHintLayout.setVisibility(8);
        } else {
            activity.emptyHintLayout.setVisibility(0);
        }

    }
}
