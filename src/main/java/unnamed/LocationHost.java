package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.SearchLocationActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * The buttons of the pick-a-location screen: search opens the location search (its pick comes
 * back as request 1014), my-location asks for a new fix, and send takes a preview of the map
 * (MapScreenShotListener saves it and returns the picked place to the chat).
 */
public final class LocationHost implements View.OnClickListener {
    public final GetLocationActivity activity;

    public LocationHost(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GetLocationActivity activity = this.activity;
        if (v == activity.searchButton) {
            activity.startActivityForResult(new Intent(activity, SearchLocationActivity.class), 1014);
        } else if (v == activity.myLocationButton) {
            activity.locator.startLocation();
        } else if (v == activity.sendButton) {
            PoiItem poi = activity.selectedPoi;
            if (poi == null || poi.getLatLonPoint() == null) {
                return;
            }
            LocationMeta meta = new LocationMeta();
            meta.setLocationTitle(poi.getTitle());
            meta.setLocationContent(poi.getSnippet());
            meta.setLatitude(poi.getLatLonPoint().getLatitude());
            meta.setLongitude(poi.getLatLonPoint().getLongitude());
            UserEntity localUser = MyApplication.sInstance.imManager.currentUser;
            String fileName = (localUser == null ? "" : localUser.getUser_uid() + "_") + System.currentTimeMillis() + ".jpg";
            meta.setPrewviewImgFileName(fileName);
            activity.setSendEnabled(false);
            activity.aMap.getMapScreenShot(new MapScreenShotListener(this, meta, fileName));
        }
    }
}
