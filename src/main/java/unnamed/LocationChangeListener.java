/*
 * Each callback stops the client and reports to the requester once. A fix with error code 0 is
 * stored in its location field and announced through onLocationReady. Every other case goes to
 * onLocationFailed with a localized message looked up through the requester's activity.
 */
package unnamed;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.selsatec.android.widget.DataLoadableActivity;

/** Forwards AMap location callbacks to a {@link LocationRequester}. */
public final class LocationChangeListener implements AMapLocationListener {
    public final LocationRequester owner;

    public LocationChangeListener(LocationRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(AMapLocation loc) {
        LocationRequester requester = owner;
        LocationRequester q = requester;
        DataLoadableActivity host = q.activity;
        try {
            if (loc != null) {
                AMapLocationClient client = q.client;
                if (client != null) {
                    // Updates stop for any non-null result, success or error, so no more updates
                    // follow this one.
                    client.stopLocation();
                }
                if (loc.getErrorCode() == 0) {
                    q.location = loc;
                    q.onLocationReady();
                } else {
                    Log.e("hi2",
                            "【位置消息】location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                    String sdkError = LocaleStrings.translate(host, "location_unknown_error");
                    String errInfo = loc.getErrorInfo();
                    if (errInfo != null) {
                        // A daily-quota message in errInfo gets its own text. Other errors show
                        // the formatted code; for example, code 12 fills
                        // location_error_code_format with 12. The unknown-error text is used only
                        // when errInfo is null.
                        String quotaError = errInfo.contains("USER_DAILY_QUERY_OVER_LIMIT")
                                ? LocaleStrings.translate(host, "location_quota_error")
                                : LocaleStrings.formatText(host, "location_error_code_format", loc.getErrorCode());
                        q.onLocationFailed(quotaError);
                    } else {
                        q.onLocationFailed(sdkError);
                    }
                }
            } else {
                q.onLocationFailed(LocaleStrings.translate(host, "location_error_retry"));
            }
        } catch (Exception e) {
            Log.w("hi2", e);
            q.onLocationFailed(LocaleStrings.translate(host, "location_error_retry"));
        }
    }
}
