/*
 * Receives the reverse-geocode result for the map centre. On success it builds a place from the
 * address and the queried point, stores it as the activity's picked place, and starts a nearby
 * search in that city around the point. A failure code or an incomplete result shows a message and
 * leaves the picked place unchanged.
 */
package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

/**
 * The address of the map's centre once the user moved the map (GetLocationCameraListener asks for
 * it): that place becomes the picked one and the places near it are searched.
 */
public final class MapGestureListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final GetLocationActivity activity;

    public MapGestureListener(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult result, int rcode) {
        GetLocationActivity activity = this.activity;
        // Any code other than 1000 is shown to the user with the code formatted into the message.
        if (rcode != 1000) {
            activity.dataView.showMessage(LocaleStrings.formatText(activity, "location_search_error_code_format", rcode));
            return;
        }
        // The result, its address and its query must all be present, because the point comes from
        // the query and the place's text comes from the address.
        if (result == null || result.getRegeocodeAddress() == null || result.getRegeocodeQuery() == null) {
            activity.dataView.showMessage(LocaleStrings.translate(activity, "location_no_valid_result"));
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        // The place has an empty id, and the formatted address serves as both its title and its
        // snippet.
        PoiItem item = new PoiItem("", point, address.getFormatAddress(), address.getFormatAddress());
        item.setProvinceName(address.getProvince());
        item.setCityName(address.getCity());
        item.setAdName(address.getDistrict());
        activity.selectedPoi = item;
        activity.searchPois(address.getCity(), point);
    }

    /**
     * Forward geocode results are ignored.
     */
    @Override
    public final void onGeocodeSearched(GeocodeResult result, int rcode) {
    }
}
