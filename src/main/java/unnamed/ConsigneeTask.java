package unnamed;

import android.os.AsyncTask;
import android.widget.TextView;

import com.selvanor.mall.shop.dto.SOConsigneeInfo;

/**
 * Shows the chosen consignee's country (by its name from the country list, which may have to be
 * loaded from the server) and city in the order confirmation.
 */
public final class ConsigneeTask extends AsyncTask<Object, Object, ComboItems> {
    public final OrderConsigneeHolder holder;
    public final int kind;

    public ConsigneeTask(OrderConsigneeHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public ComboItems doInBackground(Object... params) {
        return ComboItemProvider.loadCountries(holder.activity);
    }

    @Override
    public void onPostExecute(ComboItems countries) {
        SOConsigneeInfo info = holder.consigneeInfo;
        if (info == null) {
            return;
        }
        Object country = countries == null ? null : countries.getLabel(info.getCountry_of_consignee());
        ((TextView) holder.countryAndCityView).setText((country == null ? info.getCountry_of_consignee() : country) + " " + info.getCity_of_consignee());
    }
}
