/*
 * Hosts the mine page inside an empty frame whose id serves as the container for a child
 * MineImagePickerFragment. After recreation the child is found again by tag rather than added a
 * second time. In both cases the child is given this fragment as its controller, so it can ask for
 * the profile editor.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The main screen's page 4 (mine): the mine Flutter page (MineImagePickerFragment) shown in this page.
 */
public class MyFragment extends Fragment implements UserProfileListener {
    private static final String CHILD_TAG = "flutter_fragment";

    public MineImagePickerFragment hostFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        // replace places the child by container view id, so the frame needs this fixed id.
        root.setId(life.dp.app.R.id.main_flutter_page_root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment existing = getChildFragmentManager().findFragmentByTag(CHILD_TAG);
        if (existing instanceof MineImagePickerFragment) {
            hostFragment = (MineImagePickerFragment) existing;
        } else {
            hostFragment = new MineImagePickerFragment();
            // commitNow runs the transaction at once, so the child is attached before
            // onViewCreated returns.
            getChildFragmentManager().beginTransaction().replace(view.getId(), hostFragment, CHILD_TAG).commitNow();
        }
        // Set on both paths, because a child the manager restored does not carry references set on
        // an earlier instance of this fragment.
        hostFragment.mineController = this;
    }

    @Override
    public void openProfileEditor() {
        startActivity(new android.content.Intent(requireContext(), com.selsatec.chat.logic.more.UserActivity.class));
    }
}
