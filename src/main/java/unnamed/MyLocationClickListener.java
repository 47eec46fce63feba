package unnamed;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selsatec.chat.logic.chat_root.sendlocation.ViewLocationActivity;

/**
 * The my-location button of the view-a-location screen: the map goes to the device's fix, or a fix
 * is asked for when there is none yet.
 */
public final class MyLocationClickListener implements View.OnClickListener {
    public final ViewLocationActivity activity;

    public MyLocationClickListener(ViewLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewLocationActivity activity = this.activity;
        if (activity.locator.location == null) {
            activity.locator.startLocation();
            return;
        }
        activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(activity.locator.location.getLatitude(), activity.locator.location.getLongitude()), activity.zoomLevel));
    }
}
