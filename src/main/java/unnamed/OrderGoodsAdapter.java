package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.mall.shop.dto.Device;
import com.selvanor.mall.shop.dto.SODetail;

import java.util.ArrayList;

/**
 * The goods list of the order confirmation: the cart's lines (AppEnvironment.observers), each
 * with its colour, count and amount.
 */
public final class OrderGoodsAdapter extends BaseAdapter {
    public final QuoteProvider holder;
    public final Context context;
    public final ArrayList dataList;

    public OrderGoodsAdapter(QuoteProvider holder, Context context) {
        this.holder = holder;
        this.context = context;
        this.dataList = ((ObserverRegistry) AppEnvironment.getInstance().observers).items;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SODetail line = (SODetail) dataList.get(position);
        Device good = ((ClaimResult) AppEnvironment.getInstance().claimResult).findDevice(line.getDevice_id());
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText((good != null ? good.getDevice_short_name() : line.getDevice_id()) + " " + line.getColor_desc()
                + "  x" + line.getPurchase_quantity() + "  " + FormEncoder.defaultCurrency + line.getPurchase_amount());
        return row;
    }
}
