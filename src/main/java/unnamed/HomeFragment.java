package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The main screen's page 0: the wallet, a Flutter page (FinanceFragment) shown in this page.
 */
public class HomeFragment extends Fragment implements NavigationBarHelper {
    private static final String CHILD_TAG = "flutter_fragment";

    public FinanceFragment flutterPlugin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setId(life.dp.app.R.id.main_flutter_page_root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment existing = getChildFragmentManager().findFragmentByTag(CHILD_TAG);
        if (existing instanceof FinanceFragment) {
            flutterPlugin = (FinanceFragment) existing;
            flutterPlugin.navBarHelper = this;
        } else {
            flutterPlugin = new FinanceFragment();
            flutterPlugin.navBarHelper = this;
            getChildFragmentManager().beginTransaction().replace(view.getId(), flutterPlugin, CHILD_TAG).commitNow();
        }
    }

    /** Tells the wallet page to bring its data up to date, as on its own resume. */
    public void refresh() {
        if (flutterPlugin != null && flutterPlugin.channel != null) {
            flutterPlugin.channel.invokeMethod("onPageResume", null);
        }
    }

    /** The bar follows the wallet's full-screen state; this brings it in line now. */
    @Override
    public void setNavigationVisible(boolean visible) {
        refreshNavigation();
    }

    @Override
    public void refreshNavigation() {
        if (getActivity() instanceof com.selsatec.chat.logic.main.MainActivity) {
            com.selsatec.chat.logic.main.MainActivity main = (com.selsatec.chat.logic.main.MainActivity) getActivity();
            main.runOnUiThread(new MainRefreshRunnable(main, 2));
        }
    }

    /** Hides the system bars again for the full-screen wallet. */
    @Override
    public void restoreFullScreen() {
        if (getActivity() != null) {
            android.view.Window window = getActivity().getWindow();
            androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView())
                    .hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        }
        refreshNavigation();
    }
}
