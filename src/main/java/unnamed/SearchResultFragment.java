/*
 * Fragment that shows search results from a SearchViewModel in a RecyclerView, with panels for a
 * default description, a no-result message and three scope labels. createContentView inflates the
 * layout, gets the view model, subscribes to its results, binds the views and fills in localized
 * texts. onContentViewCreated then attaches a scroll listener to the list. setTextAt fills or
 * hides one label from a list of strings by index.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.dp.app.R;

public class SearchResultFragment extends BaseListFragment {
    public RecyclerView resultList;
    public static final int DEFAULT_SCOPE = 0;
    public TextView noDataTitleView;
    public TextView noDataDescView;
    public LinearLayout noDataLayout;
    public LinearLayout descLayout;
    public TextView descTextView;
    public TextView descTitleView;
    public TextView scope1View;
    public TextView scope2View;
    public TextView scope3View;
    public LinearLayout scopeLayout;
    public View scopeDivider1;
    public View scopeDivider2;
    public MultiModuleAdapter adapter;
    public SearchViewModel viewModel;

    /**
     * Shows the string at index when the list is long enough and hides the view otherwise.
     * Example: with a two-item list, index 2 hides the view and index 1 shows the second item.
     */
    public static void setTextAt(TextView view, ArrayList arrayList, int index) {
        if (index < arrayList.size()) {
            view.setVisibility(View.VISIBLE);
            view.setText((CharSequence) arrayList.get(index));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onContentViewCreated() {
        // resultList is assigned in createContentView, so this must run after it.
        this.resultList.addOnScrollListener(new ScrollListenerAdapter(this, 4));
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.search_result_fragment, container, false);
        // Built on this fragment's own view model store and default factory, so the model is
        // scoped to the fragment rather than to its activity.
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        String canonicalName = SearchViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // The key joins the default prefix with the class's canonical name, the same key
            // ViewModelProvider.get(Class) forms, so other lookups by class share this instance.
            this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), SearchViewModel.class);
            // The observer is bound to the view lifecycle and is removed when the view is destroyed.
            this.viewModel.searchResults.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 3));
            this.resultList = inflate.findViewById(R.id.search_result_fragment_recyclerView);
            // LinearLayoutManager lays the results out as a single vertical column.
            this.resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.adapter = new MultiModuleAdapter(this);
            this.resultList.setAdapter(this.adapter);
            this.noDataLayout = inflate.findViewById(R.id.search_result_fragment_nodataLL);
            this.descLayout = inflate.findViewById(R.id.search_result_fragment_descLL);
            this.descTitleView = inflate.findViewById(R.id.search_result_fragment_descTitleView);
            this.descTextView = inflate.findViewById(R.id.search_result_fragment_descTextView);
            this.noDataTitleView = inflate.findViewById(R.id.search_result_fragment_nodataTitleView);
            this.noDataDescView = inflate.findViewById(R.id.search_result_fragment_nodataDescView);
            this.scopeLayout = inflate.findViewById(R.id.search_result_fragment_scopeLL);
            this.scope1View = inflate.findViewById(R.id.search_result_fragment_scope1View);
            this.scope2View = inflate.findViewById(R.id.search_result_fragment_scope2View);
            this.scope3View = inflate.findViewById(R.id.search_result_fragment_scope3View);
            this.scopeDivider1 = inflate.findViewById(R.id.search_result_fragment_scopeDivider1);
            this.scopeDivider2 = inflate.findViewById(R.id.search_result_fragment_scopeDivider2);
            // Each localized text is set only when its view was found in the layout, so a layout
            // without that view does not crash.
            if (this.descTitleView != null) {
                this.descTitleView.setText(LocaleStrings.translate(getActivity(), "search_default_title"));
            }
            if (this.descTextView != null) {
                this.descTextView.setText(LocaleStrings.translate(getActivity(), "search_default_desc"));
            }
            if (this.noDataTitleView != null) {
                this.noDataTitleView.setText(LocaleStrings.translate(getActivity(), "search_no_result_title"));
            }
            if (this.noDataDescView != null) {
                this.noDataDescView.setText(LocaleStrings.translate(getActivity(), "search_no_result_desc"));
            }
            return inflate;
        }
        // getCanonicalName returns null for local and anonymous classes, which have no stable key.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
}
