package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.selsatec.chat.logic.chat_root.sendlocation.ViewLocationActivity;

/**
 * Keeps the view-a-location screen's zoom level as the user zooms, so its later camera moves keep
 * it.
 */
public final class ViewLocationCameraListener implements AMap.OnCameraChangeListener {
    public final ViewLocationActivity activity;

    public ViewLocationCameraListener(ViewLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraChange(CameraPosition position) {
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition position) {
        if (position != null) {
            this.activity.zoomLevel = position.zoom;
        }
    }
}
