/*
 * Handles the result of a POI search for the location picker. On success it refreshes the
 * activity's POI list view with the returned items, and on failure it shows a localized message.
 * Results are applied only when their query equals the activity's current query, so a response to
 * an older search changes no list. clearExisting chooses between replacing the list and appending
 * to it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.impl.ContentType;
import com.selsatec.chat.logic.chat_root.sendlocation.impl.GetLocationPOIListUIWrapper;

import java.util.ArrayList;

public final class GetLocationPoiSearchListener implements PoiSearch.OnPoiSearchListener {
   public final GetLocationActivity activity;
   /**
    * When false, matching results are appended after the items already in the list.
    */
   public boolean clearExisting;

   public GetLocationPoiSearchListener(GetLocationActivity activity) {
      this.activity = activity;
   }

   public void onPoiSearched(PoiResult result, int rcode) {
      GetLocationActivity a = this.activity;
      // Only result code 1000 counts as success; any other code is shown to the user inside a
      // formatted error message.
      if (rcode == 1000) {
         if (result != null && result.getQuery() != null) {
            // The page count is stored before the query check, so a stale response still updates
            // searchState.
            a.searchState = result.getPageCount();
            if (result.getQuery().equals(a.query)) {
               a.dataView.setContentType(ContentType.data);
               GetLocationPOIListUIWrapper dataView = a.dataView;
               ArrayList list = (ArrayList)dataView.items;
               if (this.clearExisting && list != null) {
                  list.clear();
                  // After clearing, the currently selected POI is put back at index 0 so it stays
                  // above the new results.
                  if (a.selectedPoi != null) {
                     list.add(0, a.selectedPoi);
                  }
               }

               list.addAll(result.getPois());
               LocationPoiAdapter adapter = (LocationPoiAdapter)dataView.adapter;
               if (adapter != null) {
                  // Selection is cleared before the refresh; after scrolling to the top, position
                  // 0 is selected.
                  adapter.setSelectedPosition(-1);
                  adapter.notifyDataSetChanged();
                  RecyclerView recyclerView = (RecyclerView)dataView.recyclerView;
                  recyclerView.scrollToPosition(0);
                  ((LocationPoiAdapter)a.dataView.adapter).setSelectedPosition(0);
               }
            }
         } else {
            a.dataView.showMessage(LocaleStrings.translate(a, "location_no_valid_result"));
         }
      } else {
         a.dataView.showMessage(LocaleStrings.formatText(a, "location_search_error_code_format", rcode));
      }

   }

   public void onPoiItemSearched(PoiItem item, int rcode) {
   }
}
