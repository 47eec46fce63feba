package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selsatec.epc.common.dto.IdName;

/**
 * The consignee's country spinner: shows the names of countryOptions in its order.
 */
public final class ConsigneeCountryAdapter extends ArrayAdapter<IdName> {
    public Spinner spinner;
    public ComboItems countryOptions;

    public ConsigneeCountryAdapter(Context context, int resource, IdName[] items) {
        super(context, resource, items == null ? new IdName[0] : items);
    }
}
