package unnamed;

import com.selsatec.chat.logic.chat_root.sendlocation.ViewLocationActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * The location permission of the view-a-location screen: granted (kind 0) asks for the device's
 * fix (the start of a navigation); refused (kind 1) leaves the screen showing the received place
 * only.
 */
public final class ViewLocationPermissionCallback implements Observer {
    public final ViewLocationActivity activity;
    public final int kind;

    public ViewLocationPermissionCallback(ViewLocationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (this.kind == 0) {
            this.activity.locator.startLocation();
        }
    }
}
