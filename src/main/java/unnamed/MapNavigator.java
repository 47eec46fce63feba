/*
 * Builds a driving-route URI in one navigation app's own scheme, from a start and a destination
 * given as latitude, longitude and title. It then opens the URI with a VIEW intent pinned to that
 * app's package. Titles are URI-encoded, and coordinates are written as Java formats doubles.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a route (from, to; GCJ-02 coordinates as AMap gives them) to a navigation app by its URI
 * scheme. A missing app makes startActivity throw, which the caller reports.
 */
public abstract class MapNavigator {

    public static void navigateWithTencent(Activity activity, double fromLatitude, double fromLongitude, String fromTitle,
            double toLatitude, double toLongitude, String toTitle) {
        // Each coordinate pair is written latitude first, then longitude. The app's package name
        // is sent as the referrer.
        String uri = "qqmap://map/routeplan?type=drive&from=" + encode(fromTitle) + "&fromcoord=" + fromLatitude + "," + fromLongitude
                + "&to=" + encode(toTitle) + "&tocoord=" + toLatitude + "," + toLongitude + "&referer=" + activity.getPackageName();
        open(activity, uri, "com.tencent.map");
    }

    public static void navigateWithBaidu(Activity activity, double fromLatitude, double fromLongitude, String fromTitle,
            double toLatitude, double toLongitude, String toTitle) {
        // Name and latlng are joined with "|" inside each end, and the coordinate type is stated
        // as gcj02.
        String uri = "baidumap://map/direction?origin=name:" + encode(fromTitle) + "|latlng:" + fromLatitude + "," + fromLongitude
                + "&destination=name:" + encode(toTitle) + "|latlng:" + toLatitude + "," + toLongitude
                + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
        open(activity, uri, "com.baidu.BaiduMap");
    }

    public static void navigateWithGaode(Activity activity, double fromLatitude, double fromLongitude, String fromTitle,
            double toLatitude, double toLongitude, String toTitle) {
        // Start and end are sent as separate lat and lon parameters, with the calling package as
        // the source application.
        String uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName() + "&slat=" + fromLatitude + "&slon=" + fromLongitude
                + "&sname=" + encode(fromTitle) + "&dlat=" + toLatitude + "&dlon=" + toLongitude + "&dname=" + encode(toTitle) + "&dev=0&t=0";
        open(activity, uri, "com.autonavi.minimap");
    }

    /**
     * A null title becomes an empty string, so the URI still parses.
     */
    private static String encode(String text) {
        return text == null ? "" : Uri.encode(text);
    }

    private static void open(Activity activity, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package skips the app chooser. If that app is not installed, startActivity
        // throws ActivityNotFoundException to the caller.
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
