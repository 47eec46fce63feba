/*
 * Each insets change overwrites the shared flag, so any code holding the same AtomicBoolean can
 * read the latest state from another thread without locking.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

// Tracks whether the IME insets are currently among the controllable insets.
public final class ImeVisibilityListener implements
        WindowInsetsController.OnControllableInsetsChangedListener {

    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean imeVisible) {
        this.imeVisible = imeVisible;
    }

    @Override
    public final void onControllableInsetsChanged(
            WindowInsetsController controller, int typeMask) {
        // Masking with the IME type bit yields true whenever that bit is set, whatever other inset
        // types the mask also carries.
        imeVisible.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
