/*
 * Adapts a TouchExplorationListener to the Android accessibility callback by forwarding each state
 * change, and takes equality and hash code from the delegate, so two wrappers around equal
 * delegates compare equal and hash alike.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

/**
 * Wraps logic for listener for touch exploration state changes.
 */
public final class TouchExplorationListener2 implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchExplorationListener delegate;

    public TouchExplorationListener2(final TouchExplorationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TouchExplorationListener2)) {
            return false;
        }
        final TouchExplorationListener2 that = (TouchExplorationListener2) other;
        return this.delegate.equals(that.delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean z) {
        this.delegate.onTouchExplorationStateChanged(z);
    }
}
