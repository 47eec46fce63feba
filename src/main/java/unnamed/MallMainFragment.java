package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import life.dp.app.R;

@Deprecated
public class MallMainFragment extends BaseListFragment {
    public static final int MODE = 0;
    public TaggedHolder presenter;

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching, since the caller attaches the returned view.
        View inflate = layoutInflater.inflate(R.layout.common_mall_main_fragment, viewGroup, false);
        // The goods list is built only for what its constructor does. No reference to it is kept
        // here.
        new DeviceListHolder(this, inflate);
        return inflate;
    }
}
