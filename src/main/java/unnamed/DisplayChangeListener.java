/*
 * Listens for Android display events and acts on the target chosen by kind. With kind 0 the target
 * is a DisplayInfoManager, and any added, changed or removed display clears its cached display and
 * metrics under its lock, so they must be fetched again. With any other kind the target is a
 * PreviewView. Only a change to the display that view currently uses calls its a() method. Adds
 * and removes do nothing in that case.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.camera.view.PreviewView;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    /**
     * Picks the branch in every callback. The target must be a DisplayInfoManager when this is 0
     * and a PreviewView otherwise, or the cast in the callback throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DisplayChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void onDisplayAddedInternal(int i) {
    }

    private final void onDisplayRemovedInternal(int i) {
    }

    @Override
    public final void onDisplayAdded(int i) {
        switch (this.kind) {
            case 0: {
                DisplayInfoManager displayInfoManager = (DisplayInfoManager) this.target;
                Object obj = displayInfoManager.lock;
                synchronized (obj) {
                    // Both cache fields are reset inside the same synchronized block, so code that
                    // holds the manager's lock sees them cleared as a pair.
                    displayInfoManager.cachedDisplay = null;
                    displayInfoManager.cachedMetrics = null;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
        switch (this.kind) {
            case 0: {
                DisplayInfoManager displayInfoManager = (DisplayInfoManager) this.target;
                Object obj = displayInfoManager.lock;
                synchronized (obj) {
                    displayInfoManager.cachedDisplay = null;
                    displayInfoManager.cachedMetrics = null;
                }
                return;
            }
            default: {
                PreviewView previewView = (PreviewView) this.target;
                Display display = previewView.getDefaultDisplay();
                // Events for other displays are ignored. For example, with the view on display 0,
                // an event for display 2 does nothing, and so does any event while the view has no
                // display.
                if (display != null && display.getDisplayId() == i) {
                    previewView.a();
                }
                return;
            }
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
        switch (this.kind) {
            case 0: {
                DisplayInfoManager displayInfoManager = (DisplayInfoManager) this.target;
                Object obj = displayInfoManager.lock;
                synchronized (obj) {
                    displayInfoManager.cachedDisplay = null;
                    displayInfoManager.cachedMetrics = null;
                }
                return;
            }
            default:
                return;
        }
    }
}
