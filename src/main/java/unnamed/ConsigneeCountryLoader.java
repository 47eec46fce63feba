package unnamed;

import android.os.AsyncTask;
import android.widget.Spinner;

import com.selsatec.epc.common.dto.IdName;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;

import java.util.ArrayList;

import life.dp.app.R;

public final class ConsigneeCountryLoader extends AsyncTask {

    public int phase;

    public final OrderConfirmShippingAddressActivity activity;

    public final Spinner countrySpinner;

    public OrderConfirmShippingAddressActivity hostActivity;

    public final boolean suppressSelect;

    public ConsigneeCountryLoader(OrderConfirmShippingAddressActivity orderConfirmShippingAddressActivity, Spinner spinner) {
        this.activity = orderConfirmShippingAddressActivity;
        this.countrySpinner = spinner;
        this.suppressSelect = true;
    }

    public ConsigneeCountryLoader(OrderConfirmShippingAddressActivity orderConfirmShippingAddressActivity, OrderConfirmShippingAddressActivity orderConfirmShippingAddressActivity2) {
        this(orderConfirmShippingAddressActivity, (Spinner) orderConfirmShippingAddressActivity.findViewById(R.id.common_mall_shop_layout_shipping_address_country));
        this.phase = 0;
        this.hostActivity = orderConfirmShippingAddressActivity2;
    }

    public ConsigneeCountryLoader(OrderConfirmShippingAddressActivity orderConfirmShippingAddressActivity, OrderConfirmShippingAddressActivity orderConfirmShippingAddressActivity2, Spinner spinner) {
        this(orderConfirmShippingAddressActivity2, spinner);
        this.phase = 1;
        this.hostActivity = orderConfirmShippingAddressActivity;
    }

    public void applyLoadedData(ComboItems comboItemData) {
        switch (phase) {
            case 1:
                populateSpinner(comboItemData);
                OrderConfirmShippingAddressActivity activity = this.hostActivity;
                SOConsigneeInfo consigneeInfo = activity.consigneeInfo;
                if (consigneeInfo != null) {
                    activity.suNameEdit.setText(consigneeInfo.getConsignee_surname());
                    activity.nameEdit.setText(activity.consigneeInfo.getConsignee_name());
                    ConsigneeCountryAdapter countryAdapter = (ConsigneeCountryAdapter) activity.countrySpinner.getAdapter();
                    String country = activity.consigneeInfo.getCountry_of_consignee();
                    countryAdapter.spinner.setSelection(countryAdapter.countryOptions.itemMap.keys.indexOf(country));
                    activity.cityEdit.setText(activity.consigneeInfo.getCity_of_consignee());
                    activity.addressEdit.setText(activity.consigneeInfo.getAddr_of_consignee());
                    activity.emailEdit.setText(activity.consigneeInfo.getMail_of_consignee());
                    activity.codeEdit.setText(activity.consigneeInfo.getCode_of_consignee());
                    activity.phoneEdit.setText(activity.consigneeInfo.getPhone_of_consignee());
                    activity.appenderEdit.setText(activity.consigneeInfo.getAppender());
                }
                return;
            default:
                populateSpinner(comboItemData);
                return;
        }
    }

    public final void populateSpinner(ComboItems countryOptions) {
        OrderedKeyMap listData = countryOptions.itemMap;
        ArrayList keys = listData.keys;
        IdName[] itemArray = null;
        for (int i = 0; i < keys.size(); i++) {
            if (itemArray == null) {
                itemArray = new IdName[listData.keys.size()];
            }
            Object key = keys.get(i);
            Object value = listData.getValue(key);
            itemArray[i] = new IdName(key, value);
        }
        ConsigneeCountryAdapter countryAdapter = new ConsigneeCountryAdapter(this.activity, android.R.layout.simple_spinner_item, itemArray);
        countryAdapter.spinner = this.countrySpinner;
        countryAdapter.countryOptions = countryOptions;
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.countrySpinner.setAdapter(countryAdapter);
        if (!this.suppressSelect) {
            this.countrySpinner.setSelection(0, true);
        }
    }

    public final void deliverResult(Object obj) {
        applyLoadedData((ComboItems) obj);
    }

    @Override public final Object doInBackground(Object[] paramsArray) {
        switch (phase) {
            case 0:
                return ComboItemProvider.loadCountries(this.hostActivity);
            default:
                return ComboItemProvider.loadCountries(this.hostActivity);
        }
    }

    @Override public void onPostExecute(Object obj) {
        switch (phase) {
            case 1:
                applyLoadedData((ComboItems) obj);
                return;
            default:
                deliverResult(obj);
                return;
        }
    }
}
