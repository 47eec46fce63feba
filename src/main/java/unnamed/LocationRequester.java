package unnamed;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.selsatec.android.widget.DataLoadableActivity;

/**
 * What a location request (LocationChangeListener) reports to: the screen it runs for, the
 * location client, the fix got, and the outcome.
 */
public abstract class LocationRequester {
    public DataLoadableActivity activity;
    public AMapLocationClient client;
    public AMapLocation location;

    /** location holds the new fix. */
    public abstract void onLocationReady();

    public abstract void onLocationFailed(String message);
}
