package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose view (rootView) is inflated from getLayoutId(), or made by createView when it
 * has no layout id. Its view models are made (initViewModel) before the view; after it, its data
 * is loaded (loadFaces), the view is set up (setupViews) and its listeners are set
 * (setupListeners).
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;

    /** The layout of the fragment's view; 0 when createView makes it. */
    public int getLayoutId() {
        return 0;
    }

    /** Makes the fragment's view when it has no layout id. */
    public View createView(LayoutInflater inflater) {
        return null;
    }

    public void initViewModel() {
    }

    public void loadFaces() {
    }

    public void setupViews(View view) {
    }

    public void setupListeners() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : createView(inflater);
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        View view = onCreateView(inflater, container);
        loadFaces();
        setupViews(view);
        setupListeners();
        return view;
    }
}
