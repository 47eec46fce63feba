/*
 * Receives the asynchronous POI search results started by SearchLocationActivity.searchPoi and
 * writes them into that activity's list and views. A successful response for the current query
 * refills poiList, updates the adapter and scrolls to the top. An empty response shows a not-found
 * hint, and a null result or a failing code shows the no-data view with a matching hint.
 */
package com.selsatec.chat.logic.chat_root.sendlocation;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

import unnamed.LocaleStrings;
import unnamed.LocationSearchAdapter;

public final class SearchPoiListener
  implements PoiSearch.OnPoiSearchListener
{
  public final SearchLocationActivity activity;

  public SearchPoiListener(SearchLocationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPoiItemSearched(PoiItem item, int resultCode) {  }

  @Override
  public final void onPoiSearched(PoiResult result, int resultCode) {
    SearchLocationActivity searchActivity = this.activity;
    // 1000 is the success code of the search service
    if (resultCode == 1000) {
      if ((result == null) || (result.getQuery() == null))
      {
        searchActivity.noDataHint.setText(LocaleStrings.translate(searchActivity, "location_no_valid_result"));
        searchActivity.showContent(SearchLocationActivity.ContentType.noData);
        return;
      }
      // Ignore results of an older query
      if (result.getQuery().equals(searchActivity.query))
      {
        // A response to an older query skips this block entirely, so the screen stays as it was,
        // possibly still on the spinner.
        searchActivity.showContent(SearchLocationActivity.ContentType.data);
        if (searchActivity.poiList != null)
          searchActivity.poiList.clear();

        if (result.getPois().size() > 0) {
          searchActivity.poiList.addAll(result.getPois());
          LocationSearchAdapter adapter = searchActivity.resultAdapter;
          if (adapter != null) {
            ArrayList items = searchActivity.poiList;
            // The adapter gets the text currently in the search field and the refilled list, then
            // redraws, and the list returns to its first row.
            adapter.keyword = searchActivity.searchEdit.getText().toString();
            adapter.poiItems = items;
            adapter.notifyDataSetChanged();
            searchActivity.resultList.scrollToPosition(0);
          }
        } else {
          searchActivity.noDataHint.setText(LocaleStrings.translate(searchActivity, "location_no_found"));
          searchActivity.showContent(SearchLocationActivity.ContentType.noData);
        }
      }
    } else {
      // Any code other than 1000 becomes the only argument of the error format, so the user sees
      // the numeric code.
      searchActivity.noDataHint.setText(LocaleStrings.formatText(searchActivity, "location_search_error_code_format", new Object[] { Integer.valueOf(resultCode) }));
      searchActivity.showContent(SearchLocationActivity.ContentType.noData);
    }
  }
}
