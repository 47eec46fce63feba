/*
 * Reacts to the map camera settling in the location picker. Reverse geocoding runs only when a
 * location fix exists and the activity's locationPending flag is set. It then records the zoom,
 * asynchronously reverse-geocodes the new map centre with results sent to the activity's
 * mapGestureListener, shows a progress state and replays the pin animation. A stop seen while the
 * flag is false only sets the flag, so the next stop is handled.
 */
package unnamed;

import android.animation.Animator;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.impl.ContentType;

public final class GetLocationCameraListener implements AMap.OnCameraChangeListener {
    public final GetLocationActivity activity;

    public GetLocationCameraListener(GetLocationActivity getLocationActivity) {
        this.activity = getLocationActivity;
    }

    @Override // com.amap.api.maps.AMap.OnCameraChangeListener
    public final void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override // com.amap.api.maps.AMap.OnCameraChangeListener
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A null camera position or a missing fix skips the lookup, but the flag handling below
        // still runs.
        if (this.activity.locator.location != null && cameraPosition != null && this.activity.locationPending) {
            // After the user drags the map, the GPS button switches to the icon that shows the
            // view is no longer on the current position.
            this.activity.myLocationButton.setImageResource(R.drawable.chatting_location_gps_black);
            this.activity.zoomLevel = cameraPosition.zoom;
            LatLng latLng = cameraPosition.target;
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            try {
                GeocodeSearch geocodeSearch = new GeocodeSearch(this.activity);
                // Searches within a 3000 radius around the centre, using AMap coordinates.
                geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 3000.0f, GeocodeSearch.AMAP));
                geocodeSearch.setOnGeocodeSearchListener(this.activity.mapGestureListener);
                this.activity.dataView.setContentType(ContentType.progress);
            } catch (AMapException e) {
                // If the search cannot be created, the content view keeps its previous state, and
                // the pin animation below still runs.
                Log.e("GetLocationActivity", "【位置消息】逆地理搜索初始化失败", e);
            }
            Animator animator = this.activity.pinAnimator;
            // The pin animation starts only when it is not already running, so a fast series of
            // stops does not restart it midway.
            if (animator != null && !animator.isRunning()) {
                this.activity.pinAnimator.start();
            }
        }
        if (!this.activity.locationPending) {
            this.activity.locationPending = true;
        }
    }
}
