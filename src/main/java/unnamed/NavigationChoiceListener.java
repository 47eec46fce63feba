/*
 * Click handler for the location-viewing screen, with two roles chosen by kind. Kind 0, on the
 * navigate button, builds the choice dialog on first use, stores it in the activity's
 * locationHelper and shows it. Any other kind handles a button inside that dialog: it dismisses
 * the dialog, takes the current fix as the origin and the shared location as the destination, logs
 * whether the chosen map app is installed, and hands both points to MapNavigator. Kind 0 therefore
 * has to run before the dialog buttons, because they dismiss the dialog it created.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.sendlocation.ViewLocationActivity;

import life.dp.app.R;

public final class NavigationChoiceListener implements View.OnClickListener {
    /**
     * 0 for the navigate button; any other value for a button in the choice dialog.
     */
    public final int kind;
    public final ViewLocationActivity activity;

    public NavigationChoiceListener(ViewLocationActivity viewLocationActivity, int kind) {
        this.kind = kind;
        this.activity = viewLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViewLocationActivity viewLocationActivity = this.activity;
                // The dialog is built once and cached in locationHelper, so later clicks reuse it.
                // Its buttons get a kind 1 listener for the same activity, which sends them to the
                // default branch.
                if (viewLocationActivity.locationHelper == null) {
                    ChoiceDialogView choiceDialogView = new ChoiceDialogView(viewLocationActivity, new NavigationChoiceListener(viewLocationActivity, 1), R.layout.chatting_location_goto_3rdnavi_choice_dialog, R.id.chatting_location_goto_3rdnavi_choice_dialog_pop_layout, 1);
                    choiceDialogView.setInputMethodMode(1);
                    choiceDialogView.setSoftInputMode(16);
                    viewLocationActivity.locationHelper = choiceDialogView;
                }
                viewLocationActivity.locationHelper.showAtLocation(viewLocationActivity.navigateButton, 81, 0, 0);
                return;
            default:
                ViewLocationActivity locationActivity = this.activity;
                String logTag = locationActivity.logTag;
                // Dismissing first relies on kind 0 having created the dialog.
                locationActivity.locationHelper.dismiss();
                try {
                    AMapLocation aMapLocation = locationActivity.locator.location;
                    PoiItem poiItem = StorageUtils.locationToPoiItem(locationActivity, aMapLocation);
                    String toTitle = null;
                    // Missing data falls back to defaults. With no current fix, the origin is 0.0,
                    // 0.0 with no title; with no shared location, the destination is 0.0, 0.0 with
                    // no title. The origin title comes from the POI derived from the fix, when
                    // there is one.
                    double toLongitude = 0.0d;
                    double fromLatitude;
                    double fromLongitude;
                    String fromTitle;
                    if (aMapLocation != null) {
                        fromLatitude = aMapLocation.getLatitude();
                        fromLongitude = aMapLocation.getLongitude();
                        if (poiItem != null) {
                            fromTitle = poiItem.getTitle();
                        } else {
                            fromTitle = null;
                        }
                    } else {
                        fromLatitude = 0.0d;
                        fromLongitude = 0.0d;
                        fromTitle = null;
                    }
                    double toLatitude;
                    LocationMeta locationMeta = locationActivity.location;
                    if (locationMeta != null) {
                        toLatitude = locationMeta.getLatitude();
                        toLongitude = locationActivity.location.getLongitude();
                        toTitle = locationActivity.location.getLocationTitle();
                    } else {
                        toLatitude = 0.0d;
                    }
                    Log.d(logTag, "【查看位置】正在调用导航，from：[经" + fromLongitude + ", 纬" + fromLatitude + "]，to：[经" + toLongitude + ",纬" + toLatitude + "]");
                    // The clicked view's id picks the map app; an id that matches none of the
                    // three buttons only logs and returns without navigating.
                    int id = view.getId();
                    // Shared by the three branches; it only ever reaches the log line.
                    boolean installed = false;
                    if (id == R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent) {
                        StringBuilder sb = new StringBuilder("【查看位置】正在进入腾讯地图进行导航，腾讯地图已安装？");
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, which leaves installed false.
                            locationActivity.getPackageManager().getPackageInfo("com.tencent.map", 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            // not installed, navigation is attempted anyway
                        }
                        Log.d(logTag, sb.append(installed).toString());
                        MapNavigator.navigateWithTencent(locationActivity, fromLatitude, fromLongitude, fromTitle, toLatitude, toLongitude, toTitle);
                    } else if (id == R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu) {
                        StringBuilder sb = new StringBuilder("【查看位置】正在进入百度地图进行导航，百度地图已安装？");
                        try {
                            locationActivity.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            // not installed, navigation is attempted anyway
                        }
                        Log.d(logTag, sb.append(installed).toString());
                        MapNavigator.navigateWithBaidu(locationActivity, fromLatitude, fromLongitude, fromTitle, toLatitude, toLongitude, toTitle);
                    } else if (id == R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode) {
                        StringBuilder sb = new StringBuilder("【查看位置】正在进入高德地图进行导航，高德地图已安装？");
                        try {
                            locationActivity.getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            // not installed, navigation is attempted anyway
                        }
                        Log.d(logTag, sb.append(installed).toString());
                        MapNavigator.navigateWithGaode(locationActivity, fromLatitude, fromLongitude, fromTitle, toLatitude, toLongitude, toTitle);
                    }
                } catch (Exception e2) {
                    // Any failure while reading the locations or launching navigation is logged as
                    // a warning and shown to the user as a prompt dialog with the
                    // navigation-failure text.
                    Log.w(logTag, e2);
                    ImageUtils.showInfoDialog(locationActivity, locationActivity.getResString(R.string.general_prompt), locationActivity.getResString(R.string.get_location_goto_3rd_fail));
                }
                return;
        }
    }
}
