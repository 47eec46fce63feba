package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * Location helpers: where map previews are kept, and a device fix as a place (POI).
 */
public abstract class StorageUtils {

    /**
     * The directory map previews of sent locations are saved in, ending with '/': the chat's image
     * cache, where the chat list looks for an own message's preview by its file name.
     */
    public static String getStorageDir() {
        return ProfileImageUploader.getCacheDir();
    }

    /** The fix as a place: named after its POI (or address), with its address; null without a fix. */
    public static PoiItem locationToPoiItem(Context context, AMapLocation location) {
        if (location == null) {
            return null;
        }
        String title = location.getPoiName();
        if (title == null || title.isEmpty()) {
            title = location.getAddress();
        }
        PoiItem item = new PoiItem("", new LatLonPoint(location.getLatitude(), location.getLongitude()), title, location.getAddress());
        item.setProvinceName(location.getProvince());
        item.setCityName(location.getCity());
        item.setAdName(location.getDistrict());
        return item;
    }
}
