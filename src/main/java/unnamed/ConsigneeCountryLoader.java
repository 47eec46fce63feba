/*
 * Loads the country list off the UI thread through ComboItemProvider.loadCountries and, in
 * onPostExecute, fills a spinner with IdName items built from the list's keys and values. The
 * phase set by the constructor decides the rest: in phase 1 the host activity's consignee form
 * fields and country selection are also filled from its consigneeInfo, otherwise only the spinner
 * is filled. Every constructor chains to the two-argument one, which fixes the activity and
 * spinner that populateSpinner uses.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Spinner;

import com.selsatec.epc.common.dto.IdName;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;

import java.util.ArrayList;

import life.dp.app.R;

public final class ConsigneeCountryLoader extends AsyncTask {

    /**
     * 0 fills only the spinner; 1 also copies the host's consigneeInfo into its form fields when
     * that info is present.
     */
    public int phase;

    public final OrderConfirmShippingAddressActivity activity;

    public final Spinner countrySpinner;

    /**
     * Source of consigneeInfo and the form fields in phase 1, and the argument passed to
     * loadCountries; the two-argument constructor leaves it null.
     */
    public OrderConfirmShippingAddressActivity hostActivity;

    public final boolean suppressSelect;

    public ConsigneeCountryLoader(OrderConfirmShippingAddressActivity activity, Spinner countrySpinner) {
        this.activity = activity;
        this.countrySpinner = countrySpinner;
        this.suppressSelect = true;
    }

    /**
     * Phase 0: the spinner is looked up by id in the given activity, and the host is stored
     * separately.
     */
    public ConsigneeCountryLoader(OrderConfirmShippingAddressActivity activity, OrderConfirmShippingAddressActivity hostActivity) {
        this(activity, (Spinner) activity.findViewById(R.id.common_mall_shop_layout_shipping_address_country));
        this.phase = 0;
        this.hostActivity = hostActivity;
    }

    /**
     * Phase 1; the host comes first here, the reverse of the order in the other two-activity
     * constructor.
     */
    public ConsigneeCountryLoader(OrderConfirmShippingAddressActivity hostActivity, OrderConfirmShippingAddressActivity activity, Spinner countrySpinner) {
        this(activity, countrySpinner);
        this.phase = 1;
        this.hostActivity = hostActivity;
    }

    public void applyLoadedData(ComboItems comboItemData) {
        switch (phase) {
            case 1:
                populateSpinner(comboItemData);
                OrderConfirmShippingAddressActivity host = this.hostActivity;
                SOConsigneeInfo consigneeInfo = host.consigneeInfo;
                if (consigneeInfo != null) {
                    host.suNameEdit.setText(consigneeInfo.getConsignee_surname());
                    host.nameEdit.setText(host.consigneeInfo.getConsignee_name());
                    // Reads the adapter back from the host's spinner and casts it, expecting the
                    // ConsigneeCountryAdapter that populateSpinner has just installed.
                    ConsigneeCountryAdapter countryAdapter = (ConsigneeCountryAdapter) host.countrySpinner.getAdapter();
                    String country = host.consigneeInfo.getCountry_of_consignee();
                    // The position is the country's index in the key list, which matches the
                    // adapter because populateSpinner built its items in that same key order; e.g.
                    // keys [A, B, C] and country B select position 1.
                    countryAdapter.spinner.setSelection(countryAdapter.countryOptions.itemMap.keys.indexOf(country));
                    host.cityEdit.setText(host.consigneeInfo.getCity_of_consignee());
                    host.addressEdit.setText(host.consigneeInfo.getAddr_of_consignee());
                    host.emailEdit.setText(host.consigneeInfo.getMail_of_consignee());
                    host.codeEdit.setText(host.consigneeInfo.getCode_of_consignee());
                    host.phoneEdit.setText(host.consigneeInfo.getPhone_of_consignee());
                    host.appenderEdit.setText(host.consigneeInfo.getAppender());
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
            // The array is created on the first pass, so with no keys the loop never runs and the
            // adapter receives a null array.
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

    /**
     * Casts and forwards to applyLoadedData; onPostExecute comes here for every phase except 1.
     */
    public final void deliverResult(Object result) {
        applyLoadedData((ComboItems) result);
    }

    @Override public final Object doInBackground(Object[] paramsArray) {
        switch (phase) {
            case 0:
                return ComboItemProvider.loadCountries(this.hostActivity);
            default:
                return ComboItemProvider.loadCountries(this.hostActivity);
        }
    }

    @Override public void onPostExecute(Object result) {
        switch (phase) {
            case 1:
                applyLoadedData((ComboItems) result);
                return;
            default:
                deliverResult(result);
                return;
        }
    }
}
