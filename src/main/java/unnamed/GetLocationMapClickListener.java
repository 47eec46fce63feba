package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

/**
 * A tap on the map of the pick-a-location screen centres the map there (the camera listener then
 * looks the place up).
 */
public final class GetLocationMapClickListener implements AMap.OnMapClickListener {
    public final GetLocationActivity activity;

    public GetLocationMapClickListener(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapClick(LatLng point) {
        this.activity.moveCamera(point.latitude, point.longitude);
    }
}
