/*
 * Puts the Flutter page into this tab's fragment: onCreateView builds an empty container with a
 * fixed id, and onViewCreated fills it with the child AiFlutterFragment. That child is first
 * looked up in the child fragment manager, so a recreated page reuses it rather than adding
 * another. flutterState holds whichever instance ends up in the container.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The main screen's page 2 (the AI tab): a Flutter page (AiFlutterFragment) shown in this page.
 */
public class ThirdPageFragment extends Fragment {
    /**
     * The tag is how onViewCreated finds the child again after the page is recreated.
     */
    private static final String CHILD_TAG = "flutter_fragment";

    public AiFlutterFragment flutterState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fixed id lets the replace transaction target this container through view.getId().
        FrameLayout root = new FrameLayout(requireContext());
        root.setId(life.dp.app.R.id.main_flutter_page_root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the child itself, so a second
        // replace would stack a duplicate.
        Fragment existing = getChildFragmentManager().findFragmentByTag(CHILD_TAG);
        if (existing instanceof AiFlutterFragment) {
            flutterState = (AiFlutterFragment) existing;
        } else {
            flutterState = new AiFlutterFragment();
            // commitNow attaches the child at once, so flutterState is added before this method
            // returns.
            getChildFragmentManager().beginTransaction().replace(view.getId(), flutterState, CHILD_TAG).commitNow();
        }
    }
}
