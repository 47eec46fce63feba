/*
 * Gives fragments a fixed lifecycle: subclasses build their view in createContentView and hook in
 * through initData and onContentViewCreated, while a static helper refreshes the visible rows of a
 * RecyclerView. onCreate runs initData once. onCreateView then calls createContentView followed by
 * onContentViewCreated.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public abstract class BaseListFragment extends androidx.fragment.app.Fragment {
    /**
     * Called from onCreateView with the container as given; the view returned here is the one the
     * fragment shows.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Empty hook, run from onCreate after the superclass call and before any view exists.
     */
    public void initData() {
    }

    /**
     * Empty hook, run right after createContentView returns, so subclasses can bind to the new
     * views before onCreateView hands them back.
     */
    public void onContentViewCreated() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getArguments();
        View v = createContentView(inflater, container);
        onContentViewCreated();
        return v;
    }
    /**
     * Notifies the adapter of a change over the first through the last visible position inclusive, with payload "any".
     * Example: 3 to 7 gives count 5. Null arguments and exceptions are only logged.
     */
    public static void notifyVisibleRange(LinearLayoutManager layoutManager, androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        try {
            if (layoutManager != null && adapter != null) {
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int count = lastVisiblePosition - firstVisiblePosition + 1;
                adapter.notifyItemRangeChanged(firstVisiblePosition, count, "any");
                return;
            }
            Log.w("yz", "无效的参数：layoutManager=" + layoutManager + "， adapter=" + adapter);
            return;
        }
        catch (Exception e) {
            Log.w("yz", e);
        }
    }
}
