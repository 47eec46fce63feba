/*
 * Lets the user pick a place on a map and send it. The screen shows the map with a center pin, a
 * list of nearby points of interest, and a search button that opens a search screen; the pick from
 * that screen comes back through onActivityResult. A location fix from locator flows into
 * onLocationReceived, which makes the fix the selected place, starts a nearby search, recenters
 * the camera and places a marker. A picked search result takes the same path, except that no
 * marker is placed. Both paths share selectedPoi, query, poiSearch and the dataView list, and
 * search results arrive asynchronously at poiSearchListener. initListeners dereferences aMap,
 * dataView and the buttons, so initView must run first, and searchPois needs the poiSearchListener
 * that initListeners creates.
 */
package com.selsatec.chat.logic.chat_root.sendlocation;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.impl.ContentType;
import com.selsatec.chat.logic.chat_root.sendlocation.impl.GetLocationPOIListUIWrapper;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;

import unnamed.GetLocationCameraListener;
import unnamed.GetLocationMapClickListener;
import unnamed.GetLocationPermissionCallback;
import unnamed.GetLocationPoiSearchListener;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.LocationHost;
import unnamed.LocationPoiAdapter;
import unnamed.LocationTracker;
import unnamed.MapGestureListener;
import unnamed.PermissionHelper;
import unnamed.PoiItemSelectedCallback;
import unnamed.StatusBarHelper;
import unnamed.StorageUtils;

public class GetLocationActivity extends DataLoadableActivity
{
  public static final int INIT_STATE = 0;
  public ImageView centerPin;
  public ObjectAnimator pinAnimator;
  public LocationTracker locator;
  public LocationHost clickListener;
  public MapGestureListener mapGestureListener;
  public ImageView myLocationButton;
  public boolean locationPending = false;
  public Button sendButton;
  public Button searchButton;
  public PoiSearch poiSearch;
  public GetLocationPoiSearchListener poiSearchListener;
  public PoiSearch.Query query;
  public AMap aMap;
  public MapView mapView;
  /**
   * Created on the first fix and only moved after that.
   */
  public Marker currentMarker;
  public GetLocationPOIListUIWrapper dataView;
  public PoiItem selectedPoi;
  /**
   * searchPois starts no search while this is negative.
   */
  public int searchState;
  /**
   * The zoom that moveCamera uses for every camera animation.
   */
  public float zoomLevel = 14.0F;

  /**
   * Requires locator.location to hold a fix, because it is read without a null check. The order
   * keeps list, selection and view in agreement: selectedPoi is set from the fix first, then the
   * nearby search uses the fix's city and point, and then the camera moves to the same point.
   */
  public static void onLocationReceived(GetLocationActivity activity) {
    AMapLocation location = activity.locator.location;
    activity.locationPending = false;
    activity.selectedPoi = StorageUtils.locationToPoiItem(activity, location);
    activity.searchPois(location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
    activity.moveCamera(location.getLatitude(), location.getLongitude());

    double latitude = location.getLatitude();
    double longitude = location.getLongitude();
    // The marker is added only once, and its anchor puts the point at the horizontal middle of the
    // icon, 60% of the way down. Later fixes only reposition it.
    if (activity.currentMarker == null) {
      activity.currentMarker = activity.aMap.addMarker(new MarkerOptions()
         .position(new LatLng(latitude, longitude))
         .anchor(0.5F, 0.6F)
         .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), com.selsatec.chat.R.drawable.chatting_location_current_flag_icon)))
         .draggable(true));
    }
    // On every fix after the first, this is what moves the existing marker.
    activity.currentMarker.setPosition(new LatLng(latitude, longitude));
  }

  /**
   * Builds a query with an empty keyword and an empty type for the given city, so it asks for
   * places of any kind. Results come 30 per page, starting at page 0.
   */
  public final void searchPois(String city, LatLonPoint center)
  {
    this.query = new PoiSearch.Query("", "", city);
    this.query.setPageSize(30);

    if (this.searchState < 0) {
      return;
    }
    this.query.setPageNum(0);
    PoiSearch search;
    // If the search object cannot be built, the error is logged and the list view stays in
    // whatever state it was in.
    try {
      search = this.poiSearch = new PoiSearch(this, this.query);
    } catch (AMapException e) {
      Log.e("GetLocationActivity", "【位置消息】POI 搜索初始化失败", e);
      return;
    }

    // The shared listener is flagged to clear existing items before results arrive. The listener
    // must already exist, or this line throws.
    GetLocationPoiSearchListener listener = this.poiSearchListener;
    listener.clearExisting = true;
    search.setOnPoiSearchListener(listener);
    if (center != null) {
      // Limit the search to 10 km around the given point
      this.poiSearch.setBound(new PoiSearch.SearchBound(center, 10000, true));
    }
    // Results arrive later at the listener; the list switches to its loading state right after the
    // request is sent.
    this.poiSearch.searchPOIAsyn();

    dataView.setContentType(ContentType.progress);
  }

  /**
   * Does nothing before initView sets aMap. Otherwise it animates to the point at zoomLevel, which
   * is 14 by default.
   */
  public final void moveCamera(double latitude, double longitude)
  {
    AMap map = this.aMap;
    if (map != null)
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), this.zoomLevel));
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 1014 returns the POI picked on the search screen in the "searchInfo" extra. A
    // null intent is ignored. The search uses the city of the current fix, or the picked POI's
    // city when no fix has arrived yet.
    if (intent != null && 1014 == requestCode) {
      // A cast failure or any other exception is logged, and the screen keeps whatever was already
      // assigned.
      try {
        this.selectedPoi = (PoiItem) intent.getParcelableExtra("searchInfo");
        if (this.selectedPoi != null) {
          // The picked place now stands in for a fix.
          this.locationPending = false;
          searchPois(this.locator.location != null ? this.locator.location.getCity() : this.selectedPoi.getCityName(), this.selectedPoi.getLatLonPoint());
          // Unlike onLocationReceived, this places no marker; the camera just centers on the
          // picked place.
          moveCamera(this.selectedPoi.getLatLonPoint().getLatitude(), this.selectedPoi.getLatLonPoint().getLongitude());
          return;
        }
      } catch (Exception e) {
        Log.w("GetLocationActivity", e);
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The location client is stopped before the map is torn down and destroyed only at the end.
    // The field is read again each time, so a null client is skipped at each step.
    AMapLocationClient client = this.locator.client;
    if (client != null) client.stopLocation();

    this.mapView.onDestroy();

    this.poiSearch = null;
    AMapLocationClient clientAfterStop = this.locator.client;
    if (clientAfterStop != null) clientAfterStop.onDestroy();
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Asks for coarse and fine location at once; the two callbacks differ only in their int
    // argument.
    PermissionHelper.requestPermissions(this,
      new GetLocationPermissionCallback(this, 0),
      new GetLocationPermissionCallback(this, 1),
      true,
      new String[] { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" });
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
  public final void initListeners() {
    // Camera moves and map taps go to their own listeners. One LocationHost handles the search,
    // my-location and send buttons.
    aMap.setOnCameraChangeListener(new GetLocationCameraListener(this));
    aMap.setOnMapClickListener(new GetLocationMapClickListener(this));
    // Must be created before any searchPois call, because searchPois writes to this listener.
    poiSearchListener = new GetLocationPoiSearchListener(this);
    mapGestureListener = new MapGestureListener(this);

    ((LocationPoiAdapter) dataView.adapter).callback = new PoiItemSelectedCallback(this);
    this.clickListener = new LocationHost(this);

    searchButton.setOnClickListener(clickListener);
    myLocationButton.setOnClickListener(clickListener);
    sendButton.setOnClickListener(clickListener);
  }

  @Override
  public final void initView(Bundle savedInstanceState) {
    StatusBarHelper.apply(this);
    // The title bar id is set before setContentView, and titleBar is read after it. The left
    // button is used for search and the right one for send.
    this.titleBarResId = life.dp.app.R.id.chatting_get_location_activity_titleBar;
    setContentView(life.dp.app.R.layout.chatting_get_location_activity2);

    setTitle(LocaleStrings.translate(this, "location_choose_title"));
    this.searchButton = this.titleBar.getLeftGeneralButton();
    this.sendButton = this.titleBar.getRightGeneralButton();
    this.sendButton.setVisibility(View.VISIBLE);

    View send = this.sendButton;
    // The send button gets a 15 dp right margin, but only when its layout params support margins.
    // It also gets a 32 dp height.
    int rightMargin = ImageUtils.dpToPx(this, 15.0F);
    if (send.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) send.getLayoutParams()).setMargins(0, 0, rightMargin, 0);
      send.requestLayout();
    }
    int height = ImageUtils.dpToPx(this, 32.0F);
    if (send.getLayoutParams() != null) {
      send.getLayoutParams().height = height;
    }

    this.sendButton.setText(LocaleStrings.translate(this, "common_send"));

    // Send starts disabled until setSendEnabled(true) is called.
    setSendEnabled(false);
    this.searchButton.setVisibility(View.VISIBLE);
    this.searchButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_title_btn_search);
    this.mapView = ((MapView)findViewById(life.dp.app.R.id.chatting_get_location_activity_map));
    this.myLocationButton = ((ImageView)findViewById(life.dp.app.R.id.chatting_get_location_activity_iv_back_myself_location));
    this.centerPin = ((ImageView)findViewById(life.dp.app.R.id.chatting_get_location_activity_iv_center_pin));

    this.dataView = new GetLocationPOIListUIWrapper();
    this.dataView.activity = this;

    // The same list instance backs both the wrapper and the adapter, so a change made through
    // either one shows in the other.
    ArrayList poiList = new ArrayList<>();
    this.dataView.items = poiList;
    this.dataView.recyclerView = ((RecyclerView)findViewById(life.dp.app.R.id.chatting_get_location_activity_data_recyclerview));
    this.dataView.loadingAnimation = AnimationUtils.loadAnimation(this, life.dp.app.R.anim.widget_loading_big1);
    this.dataView.progressView = ((ImageView)findViewById(life.dp.app.R.id.chatting_get_location_activity_progress_view));
    this.dataView.noDataView = findViewById(life.dp.app.R.id.chatting_get_location_activity_nodata_LL);
    this.dataView.noDataHint = ((TextView)findViewById(life.dp.app.R.id.chatting_get_location_activity_nodata_hintView));
    this.dataView.adapter = new LocationPoiAdapter(this.dataView, this, poiList);

    ((RecyclerView)this.dataView.recyclerView).setLayoutManager(new LinearLayoutManager(this));
    ((RecyclerView)this.dataView.recyclerView).setAdapter((LocationPoiAdapter)this.dataView.adapter);

    // Created with int argument 0, while ViewLocationActivity passes 1.
    this.locator = new LocationTracker(this, this, 0);

    // MapView.onCreate must run before getMap, so that the map exists to configure.
    this.mapView.onCreate(savedInstanceState);

    this.aMap = this.mapView.getMap();
    this.aMap.getUiSettings().setZoomControlsEnabled(false);
    this.aMap.getUiSettings().setMyLocationButtonEnabled(false);
    this.aMap.getUiSettings().setScaleControlsEnabled(true);
    this.aMap.setMyLocationEnabled(false);
    // The zoom buttons and the built-in location button are off; the screen uses its own
    // myLocationButton and centerPin.
    this.aMap.getUiSettings().setTiltGesturesEnabled(true);

    // Bounce of the center pin
    this.pinAnimator = ObjectAnimator.ofFloat(this.centerPin, "translationY", new float[] { 0.0F, -80.0F, 0.0F });
    // The pin rises 80 pixels and comes back within 800 ms. The animator is built here but not
    // started here.
    this.pinAnimator.setDuration(800L);
  }

  @Override
  public final DataFromServer requestData(String... params)
  {
    // This screen loads nothing through the base class's request path, so both data hooks are
    // empty.
    return null;
  }

  @Override
  public final void onDataLoaded(Object result)
  {
  }

  /**
   * When enabled, the button shows the solid red background with white text. When disabled, it
   * uses the transparent variant with half-transparent text, and setEnabled(false) blocks taps.
   */
  public final void setSendEnabled(boolean enabled) {
    if (enabled) {
      this.sendButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_red_2018);
      this.sendButton.setTextColor(getResources().getColor(life.dp.app.R.color.white));
      this.sendButton.setEnabled(true);
      return;
    }
    this.sendButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_red_2018_transparent);
    this.sendButton.setTextColor(getResources().getColor(life.dp.app.R.color.white_50transparent));
    this.sendButton.setEnabled(false);
  }
}
