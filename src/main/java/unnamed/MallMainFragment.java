/*
 * Inflates the mall layout, binds it through DeviceListHolder and starts a repeating background
 * task. A fresh Timer is created on every createContentView call, and no reference to it is kept
 * here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Timer;

import life.dp.app.R;

@Deprecated
public class MallMainFragment extends BaseListFragment {
    public static final int MODE = 0;
    public TaggedHolder presenter;

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.common_mall_main_fragment, viewGroup, false);
        new Timer().schedule(new BackgroundTimerTask(new RecyclableHolder(this, 27), 1), 5000L, 30000L); // re-reports kept payments: after 5 s, then every 30 s
        new DeviceListHolder(this, inflate);
        return inflate;
    }
}
