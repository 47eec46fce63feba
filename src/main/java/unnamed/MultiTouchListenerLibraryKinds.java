// Copy of library internals (Giphy views, Material SearchView, a double-tap handler) split out of MultiTouchListener; left out of the build: they call the libraries' obfuscated members and no app path builds these types.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class MultiTouchListenerLibraryKinds implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public MultiTouchListenerLibraryKinds(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 1: {
                TapHandler tapHandler = (TapHandler) this.target;
                if (motionEvent.getAction() == 1) {
                    long currentTimeMillis = System.currentTimeMillis() - tapHandler.lastTapTime;
                    // A gap below 0 ms (the clock moved back) or above 300 ms clears doubleTap
                    // before onTapUp. For example, taps at 1000 and 1200 ms keep it set.
                    if (currentTimeMillis < 0 || currentTimeMillis > 300) {
                        tapHandler.doubleTap = false;
                    }
                    tapHandler.onTapUp();
                    tapHandler.doubleTap = true;
                    tapHandler.lastTapTime = System.currentTimeMillis();
                }
                return false;
            }
            case 2: {
                com.giphy.sdk.ui.views.a giphyView = (com.giphy.sdk.ui.views.a) this.target;
                giphyView.b();
                return false;
            }
            case 3: {
                SearchView searchView = (SearchView) this.target;
                if (searchView.c()) {
                    searchView.b();
                }
                return false;
            }
        }
        return false;
    }
}
