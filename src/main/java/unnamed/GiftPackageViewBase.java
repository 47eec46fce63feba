/*
 * Builds the paged gift-package grid. bindGiftPackages turns cached package gifts into grid items
 * and slices them into pages of AppConstants.giftPageSize. It adds one page dot per page, installs
 * pages and dots through setPages, then refreshes the count. getAllGiftsQuantity sums the
 * GiftInPackage quantities held by the installed page views, so the total counts pieces, not
 * distinct gifts. updateGiftCount shows the badge and pager when that total is positive, and
 * otherwise shows the empty layout.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackage;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import life.dp.app.R;

public abstract class GiftPackageViewBase extends PagedGridLayout {

    public VoiceViewClickListener receivedGiftObserver;
    public Activity activity;

    public final void updateGiftCount(int allGiftsQuantity) {
        // The cast requires this object to be a GiftPackagePanel; any other subclass throws
        // ClassCastException here.
        GiftPanelBinding binding = ((GiftPackagePanel) this).binding;
        if (allGiftsQuantity > 0) {
            ((TextView) binding.countText).setVisibility(View.VISIBLE);
        } else {
            ((TextView) binding.countText).setVisibility(View.GONE);
        }

        ((TextView) binding.countText).setText(String.valueOf(allGiftsQuantity));

        // Looked up on every call; both views must exist under rootView, or setVisibility throws
        // on the null result.
        View giftPackageViewPager = this.rootView.findViewById(R.id.chatting_gift_package_viewpager_rl);
        View giftPackageNull = this.rootView.findViewById(R.id.chatting_gift_package_null_ll);
        if (allGiftsQuantity > 0) {
            giftPackageViewPager.setVisibility(View.VISIBLE);
            giftPackageNull.setVisibility(View.GONE);
        } else {
            giftPackageViewPager.setVisibility(View.GONE);
            giftPackageNull.setVisibility(View.VISIBLE);
        }
    }

    public final void bindGiftPackages(Activity activity, GiftInPackageMeta meta) {
        final List<GridItem> ret = new ArrayList<>();
        GiftDataStore cachedData = meta.getGiftsInPackageData();
        // Page order follows the order of giftIds, and every id must resolve to a GiftInPackage.
        for (String giftId : (ArrayList<String>) cachedData.giftIds) {
            GiftDataStore cachedData2 = cachedData;
            Gift gift = (GiftInPackage) cachedData2.getGift(giftId);
            // Each item is labelled with the gift name, and its action is a GiftItemAction for
            // this view, the gift and code 0.
            GridItem item = new GridItem(new GiftItemAction(this, gift, 0), gift.getGift_name());
            ret.add(item);

            cachedData = cachedData2;
        }

        int pageCount = AppConstants.giftPageSize;

        int i = 0;
        ArrayList<GridItem> origRange = null;
        final List<GiftPageView> origRangeList = new ArrayList<>();
        // Chunks items into pages. At each multiple of pageCount, the previous chunk is closed
        // into a GiftPageView and a new chunk begins, and the last item closes the final chunk.
        // Example: 20 items at 8 per page give pages of 8, 8 and 4. With no items, no page is
        // built.
        while (i < ret.size()) {
            if (i % pageCount == 0) {
                { // 处理非第一个增加的情况
                    if (origRange != null) {
                        origRangeList.add(new GiftPageView(this, activity, origRange));
                    }
                }
                { // 无论是否有添加，都会重新给一个新的
                    origRange = new ArrayList<>();
                }
            }
            {
                origRange.add(ret.get(i));
            }
            { // 处理最后一个增加的情况
                if (i == ret.size() - 1) {
                    origRangeList.add(new GiftPageView(this, activity, origRange));
                }
            }
            ++i;
        }

        int dataSize = ret.size();
        // Without a page size there is a single page.
        int count = 1;
        final List<PageDot> pointViews = new ArrayList<>();
        if (pageCount != 0) {
            // Ceiling division: 20 items at 8 per page give 2 + 1 = 3 dots, matching the three
            // pages above, and 16 items give 2. With no items the count is 0, so there are no
            // dots.
            count = dataSize / pageCount
                    + (dataSize % pageCount > 0 ? 1 : 0);
        }
        for (int n = 0; n < count; n++) {
            pointViews.add(new PageDot(activity, null));
        }

        // The total shown is then summed from the page views that getViews returns, not from the
        // local item list.
        setPages(origRangeList, pointViews);
        updateGiftCount(getAllGiftsQuantity());
    }

    public int getAllGiftsQuantity() {
        int allGiftsQuantity = 0;
        for (View view : this.getViews()) {
            // Quantities are read back from each page adapter's items; a null list or a null item
            // adds nothing.
            ArrayList<GridItem> dataList = ((GiftGridAdapter) ((AdapterGridLayout) view).getGridViewAdapter()).items;
            int giftsQuantityInSinglePage = 0;
            if (dataList != null) {
                for (GridItem imageSource : dataList) {
                    if (imageSource != null) {
                        // Item data must be a GiftInPackage. Example: quantities 3 and 2 on one
                        // page and 5 on another give a total of 10.
                        giftsQuantityInSinglePage += ((GiftInPackage) imageSource.data).getQuantity();
                    }
                }
            }
            allGiftsQuantity += giftsQuantityInSinglePage;
        }

        return allGiftsQuantity;
    }

    public Observer getReceivedGiftObserverForGiftToolsUI() {
        // Returns the field typed as an Observer; it is null if it was never assigned.
        return this.receivedGiftObserver;
    }

    public GiftPackageViewBase(Activity hostActivity, int viewId, int pages, int initialPages) {
        super(hostActivity, viewId, pages, initialPages);
    }

}
