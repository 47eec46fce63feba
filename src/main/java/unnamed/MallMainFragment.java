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
        // Both objects are built only for what their constructors do. No reference to either is
        // kept here.
        new RecyclableHolder(this);
        new MallViewBinder(this, inflate);
        return inflate;
    }
}
