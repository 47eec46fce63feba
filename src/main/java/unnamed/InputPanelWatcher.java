package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Watches a window's root view for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of the root's height the keyboard has come up, and every listener gets
 * panelhidden (once per showing).
 */
public final class InputPanelWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final ArrayList<InputPanelListener> listeners = new ArrayList<>();
    public boolean keyboardShown;

    public InputPanelWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        boolean shown = height - visible.bottom > height / 4;
        if (shown && !keyboardShown) {
            for (InputPanelListener listener : new ArrayList<>(listeners)) {
                listener.panelhidden();
            }
        }
        keyboardShown = shown;
    }
}
