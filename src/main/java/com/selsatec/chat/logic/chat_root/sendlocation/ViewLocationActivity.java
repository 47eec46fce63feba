/*
 * Shows a stored location on a map. initData takes a LocationMeta from the intent. After the
 * permission request, onCreate fills in the title and description, drops a pin at the coordinates
 * and animates the camera there. initListeners wires the my-location, navigate and more buttons,
 * and each lifecycle callback is passed on to the MapView. onCreate reads location, the text views
 * and aMap right after super.onCreate, so all of them must be set by then.
 */
package com.selsatec.chat.logic.chat_root.sendlocation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;

import unnamed.ChoiceDialogView;
import unnamed.LocaleStrings;
import unnamed.LocationTracker;
import unnamed.MyLocationClickListener;
import unnamed.NavigationChoiceListener;
import unnamed.PermissionHelper;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import unnamed.ViewLocationCameraListener;
import unnamed.ViewLocationPermissionCallback;

public class ViewLocationActivity extends DataLoadableActivity
{
  public final String logTag = "SearchLocationActivity";
  public LocationTracker locator;
  public ChoiceDialogView locationHelper = null;
  public MapView mapView;
  public TextView titleView;
  public TextView messageView;
  public ImageView backButton;
  public ImageView navigateButton;
  public Button moreButton = null;
  public AMap aMap;
  public Marker marker;
  public float zoomLevel = 14.0F;
  /**
   * Set from the intent in initData; when it is null, the map is left unpositioned.
   */
  public LocationMeta location;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    PermissionHelper.requestPermissions(this, new ViewLocationPermissionCallback(this, 0), new ViewLocationPermissionCallback(this, 1), true, new String[] { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" });

    // Without a location, no text, marker or camera change is made.
    if (this.location != null) {
      // Longitude is read first and also goes first into the coordinate fallback. For example,
      // 116.4 and 39.9 become the arguments "116.4" and then "39.9".
      double longitude = this.location.getLongitude();
      double latitude = this.location.getLatitude();

      // A blank title falls back to the generic location string resource.
      String title = StringUtils2.isEmpty(this.location.getLocationTitle(), true) ? getResString(life.dp.app.R.string.general_location_desc) : this.location.getLocationTitle();

      // Without a description, show the raw coordinates
      String content = StringUtils2.isEmpty(this.location.getLocationContent(), true) ?
        LocaleStrings.formatText(this, "location_coordinate_format", new Object[] { String.valueOf(longitude), String.valueOf(latitude)
        }) : this.location.getLocationContent();

      this.titleView.setText(title);
      this.messageView.setText(content);

      // The pin is anchored at its bottom center, so its tip marks the point. A zIndex of 999
      // draws it above overlays with a lower zIndex.
      if (this.marker == null) {
        this.marker = this.aMap.addMarker(new MarkerOptions()
          .position(new LatLng(latitude, longitude))
          .anchor(0.5F, 1.0F)
          .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), com.selsatec.chat.R.drawable.chatting_location_current_pin_icon)))
          .draggable(true)
          .zIndex(999.0F));
      }
      this.marker.setPosition(new LatLng(latitude, longitude));

      // The camera centers on the pin at zoomLevel, which is 14 by default.
      AMap map = this.aMap;
      if (map != null)
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), this.zoomLevel));
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Same teardown order as in GetLocationActivity: stop updates, destroy the map view, then
    // destroy the client.
    AMapLocationClient client = this.locator.client;
    if (client != null) client.stopLocation();

    this.mapView.onDestroy();

    AMapLocationClient clientAfterStop = this.locator.client;
    if (clientAfterStop != null) clientAfterStop.onDestroy();
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    this.mapView.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    this.mapView.onResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    this.mapView.onSaveInstanceState(outState);
  }

  @Override
  public final void initData() {
    Intent intent = getIntent();
    ArrayList list = new ArrayList<>();
    // The extra is put into a one-element list and read back. A missing extra yields a null
    // location, and an extra of another type throws ClassCastException here.
    list.add(intent.getSerializableExtra("__locationMeta__"));
    this.location = ((LocationMeta)list.get(0));
  }

  @Override
  public final void initListeners() {
    this.aMap.setOnCameraChangeListener(new ViewLocationCameraListener(this));

    // backButton holds the view that initView finds by the my-location id; its taps go to
    // MyLocationClickListener.
    this.backButton.setOnClickListener(new MyLocationClickListener(this));

    // One listener instance serves both the title bar's more button and the navigate image.
    NavigationChoiceListener navigationListener = new NavigationChoiceListener(this, 0);
    this.moreButton.setOnClickListener(navigationListener);
    this.navigateButton.setOnClickListener(navigationListener);
  }

  @Override
  public final void initView(Bundle savedInstanceState) {
    StatusBarHelper.apply(this);
    this.titleBarResId = life.dp.app.R.id.chatting_view_location_activity_titleBar;
    setContentView(life.dp.app.R.layout.chatting_view_location_activity);

    setTitle(LocaleStrings.translate(this, "location_info_title"));
    // The right title bar button becomes an icon-only more button: its text is cleared and the
    // more icon is set as its background.
    this.moreButton = this.titleBar.getRightGeneralButton();

    this.moreButton.setVisibility(View.VISIBLE);
    this.moreButton.setText("");
    this.moreButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_title_btn_more);

    this.mapView = ((MapView)findViewById(life.dp.app.R.id.chatting_view_location_activity_map));
    this.titleView = ((TextView)findViewById(life.dp.app.R.id.chatting_view_location_activity_tv_title));
    this.messageView = ((TextView)findViewById(life.dp.app.R.id.chatting_view_location_activity_tv_message));
    this.backButton = ((ImageView)findViewById(life.dp.app.R.id.chatting_view_location_activity_iv_back_myself_location));
    this.navigateButton = ((ImageView)findViewById(life.dp.app.R.id.chatting_view_location_activity_ivNavigationTo));
    // Created with int argument 1, where the picker screen passes 0.
    this.locator = new LocationTracker(this, this, 1);

    // onCreate must run before getMap so the map is ready to configure.
    this.mapView.onCreate(savedInstanceState);

    this.aMap = this.mapView.getMap();
    this.aMap.getUiSettings().setZoomControlsEnabled(false);
    this.aMap.getUiSettings().setMyLocationButtonEnabled(false);
    this.aMap.getUiSettings().setScaleControlsEnabled(true);
    // The zoom buttons and the built-in my-location layer are off, while the scale bar stays on.
    this.aMap.setMyLocationEnabled(false);
  }

  @Override
  public final DataFromServer requestData(String... params)
  {
    // No data loads through the base class here, so both data hooks are empty.
    return null;
  }

  @Override
  public final void onDataLoaded(Object result)
  {
  }
}
