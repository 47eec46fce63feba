package unnamed;

import com.amap.api.services.core.PoiItem;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

/**
 * The place checked in the list of the pick-a-location screen is the one to send; with none the
 * send button is off.
 */
public final class PoiItemSelectedCallback {
    public final GetLocationActivity activity;

    public PoiItemSelectedCallback(GetLocationActivity activity) {
        this.activity = activity;
    }

    public final void onPoiSelected(PoiItem item) {
        if (item != null) {
            this.activity.selectedPoi = item;
        }
        this.activity.setSendEnabled(item != null);
    }
}
