package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * Observes AlarmsViewModel for AlarmsFragment. kind 0 (alarmsData) hands the list to the adapter;
 * every kind then redraws the rows and shows the empty view when there are none.
 */
public final class AlarmsDataObserver implements Observer {
    public final AlarmsFragment fragment;
    public final int kind;

    public AlarmsDataObserver(AlarmsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        AlarmsListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return;
        }
        if (kind == 0 && value != null) {
            adapter.items = (ArrayList) value;
        }
        adapter.notifyDataSetChanged();
        if (fragment.noAlarmsLayout != null) {
            fragment.noAlarmsLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
