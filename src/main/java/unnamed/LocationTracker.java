package unnamed;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

/**
 * The device's location for the location screens (kind 0: picking a location to send, kind 1:
 * viewing a received one). startLocation asks for one fix; a fix is kept (also as the
 * "locationInfo" JSON in the "efun_data" preferences, which the location search reads) and, when
 * picking, becomes the picked place.
 */
public final class LocationTracker extends LocationRequester {
    public final Context context;
    public final int kind;

    public LocationTracker(Context context, DataLoadableActivity activity, int kind) {
        this.context = context;
        this.activity = activity;
        this.kind = kind;
    }

    public final void startLocation() {
        try {
            if (this.client == null) {
                AMapLocationClient locationClient = new AMapLocationClient(this.context.getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                locationClient.setLocationOption(option);
                locationClient.setLocationListener(new LocationChangeListener(this));
                this.client = locationClient;
            }
            this.client.startLocation();
        } catch (Exception e) {
            Log.w("LocationTracker", e);
            onLocationFailed(LocaleStrings.translate(this.activity, "location_unknown_error"));
        }
    }

    @Override
    public final void onLocationReady() {
        this.activity.getSharedPreferences("efun_data", Context.MODE_PRIVATE).edit().putString("locationInfo", new Gson().toJson(this.location)).apply();
        if (this.kind == 0) {
            GetLocationActivity.onLocationReceived((GetLocationActivity) this.activity);
        }
    }

    @Override
    public final void onLocationFailed(String message) {
        if (this.kind == 0) {
            ((GetLocationActivity) this.activity).dataView.showMessage(message);
        } else {
            ImageUtils.showToast(this.activity, message, 0, WidgetUtils.ToastType.WARN);
        }
    }
}
