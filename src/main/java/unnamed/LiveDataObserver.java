package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Observers of live data, one job per kind. Kind 1: the group list screen's groups; a list is
 * shown, null (the cached groups changed) starts a new load unless one is pending. Kind 3: the
 * search results for SearchResultFragment; each ContentBundle adds one category's rows to the
 * results list: on the main screen (showAllResult false) its first three matches and a "see
 * more" row when there are more, on the category's own screen all of them; null means the
 * keyword found nothing.
 */
public final class LiveDataObserver implements Observer {
    public static final int MAIN_SCREEN_MAX_ITEMS = 3;

    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1: {
                GroupsFragment fragment = (GroupsFragment) target;
                if (value != null) {
                    fragment.adapter.setItems((ArrayList) value);
                    return;
                }
                GroupsViewModel viewModel = fragment.viewModel;
                if (viewModel.pendingLoads.get() > 0) {
                    return;
                }
                viewModel.pendingLoads.incrementAndGet();
                AppExecutors.post(new DispatchRunnable4(viewModel, 14));
                return;
            }
            case 3:
                showSearchResults((SearchResultFragment) target, value);
                return;
            default:
                return;
        }
    }

    private static void showSearchResults(SearchResultFragment fragment, Object value) {
        MultiModuleAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return;
        }
        if (value != null) {
            ContentBundle bundle = (ContentBundle) value;
            AbstractSearchScope scope = bundle.sessionInfo;
            int viewType = -1;
            for (Object o : adapter.moduleMap.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() == scope) {
                    viewType = ((Integer) entry.getKey()).intValue();
                }
            }
            if (viewType == -1) {
                // Types from 100 up, clear of the "see more" row's type 1.
                viewType = 100 + adapter.moduleMap.size();
                adapter.moduleMap.put(Integer.valueOf(viewType), scope);
            }
            List items = bundle.items;
            int shown = scope.showAllResult ? items.size() : Math.min(items.size(), MAIN_SCREEN_MAX_ITEMS);
            for (int i = 0; i < shown; i++) {
                DataItem item = new DataItem();
                item.type = viewType;
                item.data = items.get(i);
                item.index = i;
                adapter.dataItems.add(item);
            }
            if (shown < items.size()) {
                DataItem more = new DataItem();
                more.type = 1;
                more.parentType = viewType;
                adapter.dataItems.add(more);
            }
        }
        boolean empty = adapter.dataItems.isEmpty();
        fragment.resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.descLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
