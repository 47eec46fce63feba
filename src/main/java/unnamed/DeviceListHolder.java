/*
 * The constructor adds a hidden loading row and a full-size ListView to root, makes this adapter
 * the list's adapter, and then starts the loading task. Every adapter method reads
 * claimResult.devices at call time, so after that list changes, refresh must run for the rows to
 * match it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selvanor.mall.shop.dto.Device;

/**
 * The goods list of the mall's main page: the goods on sale (AppEnvironment.claimResult), loaded
 * from the server when the page is made (EmailCodeTask mode 1, request 8003-2-5) while loadingView
 * shows. A tap opens the good's detail.
 */
public final class DeviceListHolder extends BaseAdapter {
    public final MallMainFragment fragment;
    public final ClaimResult claimResult;
    public final LinearLayout loadingView;
    public final ListView listView;

    public DeviceListHolder(MallMainFragment fragment, View root) {
        this.fragment = fragment;
        this.claimResult = (ClaimResult) AppEnvironment.getInstance().claimResult;
        // Root must be a ViewGroup; any other view fails here with ClassCastException.
        ViewGroup container = (ViewGroup) root;
        loadingView = new LinearLayout(root.getContext());
        loadingView.addView(new ProgressBar(root.getContext()));
        loadingView.setVisibility(View.GONE);
        container.addView(loadingView);
        listView = new ListView(root.getContext());
        listView.setAdapter(this);
        // The tapped position indexes claimResult.devices directly, the same list getCount
        // reports, so the two stay in step only while refresh follows each change.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(fragment.getActivity(), GoodDetailActivity.class);
            intent.putExtra("__goodInfoForInit__", (Device) claimResult.devices.get(position));
            fragment.startActivity(intent);
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The task starts last, once both views are attached and the adapter is set.
        new EmailCodeTask(this, fragment.getActivity(), claimResult).execute();
    }

    /** Shows the goods list as it is now. */
    public void refresh() {
        // Android adapters must be notified on the main thread.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return claimResult.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return claimResult.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Device good = (Device) claimResult.devices.get(position);
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // The row shows the short name, then on a second line the currency type's label followed
        // by the price, with no space between them.
        row.setText(good.getDevice_short_name() + "\n" + ComboItemProvider.defaultComboItems().getLabel(good.getSale_currency_type()) + good.getSale_price());
        return row;
    }
}
