package unnamed;

import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * The location permission of the pick-a-location screen: granted (kind 0) asks for the device's
 * fix; refused (kind 1) says no place can be found.
 */
public final class GetLocationPermissionCallback implements Observer {
    public final GetLocationActivity activity;
    public final int kind;

    public GetLocationPermissionCallback(GetLocationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (this.kind == 0) {
            this.activity.locator.startLocation();
        } else {
            this.activity.dataView.showMessage(LocaleStrings.translate(this.activity, "location_error_retry"));
        }
    }
}
