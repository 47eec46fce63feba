/*
 * Forwards superDispatchKeyEvent to the owner's dispatchKeyEventToSuper and returns its result
 * unchanged.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventDispatcherWrapper implements KeyEventDispatcherComponent {
    public final KeyEventOwner owner;

    public KeyEventDispatcherWrapper(KeyEventOwner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.owner.dispatchKeyEventToSuper(keyEvent);
    }
}
