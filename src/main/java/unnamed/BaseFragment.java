package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose view is inflated from getLayoutId() into rootView. Its view models are made
 * (initViewModel) before the view, and its listeners are set (setupListeners) after it.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutId();

    public void initViewModel() {
    }

    public void setupListeners() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        View view = onCreateView(inflater, container);
        setupListeners();
        return view;
    }
}
