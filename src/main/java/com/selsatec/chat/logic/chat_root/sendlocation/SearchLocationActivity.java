/*
 * Searches places by keyword for the location picker. Typing is routed through a
 * TextWatcherDispatcher, and searchPoi sends an asynchronous query. SearchPoiListener fills the
 * shared poiList and the adapter when the matching response arrives. showContent switches the
 * screen between the result list, a spinning progress image and a no-data hint. When the screen
 * resumes without a location, it restores the last known one from a JSON string in shared
 * preferences.
 */
package com.selsatec.chat.logic.chat_root.sendlocation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.ClickDispatcher;
import unnamed.LocaleStrings;
import unnamed.LocationSearchAdapter;
import unnamed.StatusBarHelper;
import unnamed.TextWatcherDispatcher;
import unnamed.TypedHolder;

public class SearchLocationActivity extends DataLoadableActivity
{
  public final String logTag = "SearchLocationActivity";
  public EditText searchEdit;
  public RecyclerView resultList;
  public View noDataView;
  public ImageView progressView;
  public Animation loadAnimation;
  public TextView noDataHint;
  public Button backButton;
  public LocationSearchAdapter resultAdapter;
  /**
   * The latest query; the listener compares each response against it to drop stale ones.
   */
  public PoiSearch.Query query;
  public PoiSearch poiSearch;
  public SearchPoiListener poiListener;
  public AMapLocation lastLocation;
  /**
   * The same list instance that initView gives to resultAdapter, so the listener can refill it in
   * place.
   */
  public ArrayList poiList;
  public Gson gson;

  @Override
  public final void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    if (this.poiSearch != null)
      this.poiSearch = null;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Tried only while no location is held. An empty or missing cache leaves lastLocation null,
    // and so does a JSON parse failure, which is logged.
    if (this.lastLocation == null) {
      String cached = getSharedPreferences("efun_data", Context.MODE_PRIVATE).getString("locationInfo", "");
      if (!TextUtils.isEmpty(cached)) {
        try {
          this.lastLocation = ((AMapLocation) this.gson.fromJson(cached, AMapLocation.class));
        } catch (Exception e) {
          Log.w("SearchLocationActivity", e);
        }
      }
    }
  }

  @Override
  public final void initListeners()
  {
    // The dispatchers and the holder are told apart only by their int argument.
    this.backButton.setOnClickListener(new ClickDispatcher(this, 21));
    this.searchEdit.addTextChangedListener(new TextWatcherDispatcher(this, 9));
    this.resultAdapter.locationListener = new TypedHolder(this, 2);
    // Must exist before searchPoi runs, because searchPoi registers it with each new search.
    this.poiListener = new SearchPoiListener(this);
  }

  @Override
  public final void initView(Bundle savedInstanceState)
  {
    StatusBarHelper.apply(this);
    setContentView(life.dp.app.R.layout.chatting_get_location_search_activity);

    this.backButton = ((Button)findViewById(life.dp.app.R.id.chatting_location_search_activity_iv_back));
    this.searchEdit = ((EditText)findViewById(life.dp.app.R.id.chatting_location_search_activity_et_search));
    this.searchEdit.setHint(LocaleStrings.translate(this, "location_search_hint"));

    this.resultList = ((RecyclerView)findViewById(life.dp.app.R.id.chatting_location_search_activity_recyclerview));
    this.loadAnimation = AnimationUtils.loadAnimation(this, life.dp.app.R.anim.widget_loading_big1);
    this.progressView = ((ImageView)findViewById(life.dp.app.R.id.chatting_location_search_activity_progress_view));
    this.noDataView = findViewById(life.dp.app.R.id.chatting_location_search_activity_nodata_LL);
    this.noDataHint = ((TextView)findViewById(life.dp.app.R.id.chatting_location_search_activity_nodata_hintView));

    this.poiList = new ArrayList<>();
    LocationSearchAdapter adapter = new LocationSearchAdapter();
    // The adapter starts with an empty keyword and the still-empty shared list.
    adapter.keyword = "";
    adapter.activity = this;
    adapter.poiItems = this.poiList;
    this.resultAdapter = adapter;

    this.resultList.setLayoutManager(new LinearLayoutManager(this));

    this.resultList.setAdapter(this.resultAdapter);
    // Created here because onResume uses it to read the cached location.
    this.gson = new Gson();
    try {
      this.searchEdit.requestFocus();
      // Show the soft keyboard right away
      getWindow().setSoftInputMode(5);
    } catch (Exception e) {
      Log.w("SearchLocationActivity", e);
    }
  }

  @Override
  public final DataFromServer requestData(String... params)
  {
    return null;
  }

  @Override
  public final void onDataLoaded(Object result)
  {
  }

  /**
   * Each call replaces query, so a response to an earlier keyword no longer matches and the
   * listener ignores it. Results come 20 per page from page 0, within the given city. When a
   * center is given, they are also limited to a 10000 m radius around it.
   */
  public final void searchPoi(String keyword, String city, LatLonPoint center) {
    this.query = new PoiSearch.Query(keyword, "", city);
    this.query.setPageSize(20);
    this.query.setPageNum(0);
    PoiSearch search;
    try
    {
      search = this.poiSearch = new PoiSearch(this, this.query);
    } catch (AMapException e) {
      Log.e("SearchLocationActivity", "【位置消息】POI 搜索初始化失败", e);
      this.noDataHint.setText(LocaleStrings.translate(this, "location_error_retry"));
      showContent(ContentType.noData);
      return;
    }

    search.setOnPoiSearchListener(this.poiListener);
    if (center != null) {
      this.poiSearch.setBound(new PoiSearch.SearchBound(center, 10000, true));
    }

    this.poiSearch.searchPOIAsyn();
    showContent(ContentType.progress);
  }

  /**
   * After this call, exactly one of the list, spinner and hint is visible. The spinner animation
   * runs only in the progress state and is cleared in the others. For example, searchPoi shows
   * progress, and then the listener switches to data or noData.
   */
  public final void showContent(ContentType type) {
    switch (type) {
    case data:
      this.resultList.setVisibility(View.VISIBLE);
      this.progressView.setVisibility(View.GONE);
      this.progressView.clearAnimation();
      this.noDataView.setVisibility(View.GONE);
      return;
    case noData:
      this.resultList.setVisibility(View.GONE);
      this.progressView.setVisibility(View.GONE);
      this.progressView.clearAnimation();
      this.noDataView.setVisibility(View.VISIBLE);
      return;
    case progress:
      this.resultList.setVisibility(View.GONE);
      this.progressView.setVisibility(View.VISIBLE);
      this.progressView.startAnimation(this.loadAnimation);
      this.noDataView.setVisibility(View.GONE);
      return;
    default:
      return;
    }
  }

  /**
   * SearchPoiListener uses this nested enum; GetLocationActivity's list wrapper uses a separate
   * ContentType.
   */
  public enum ContentType
  {
     data,  noData,  progress
  }
}
