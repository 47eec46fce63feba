/*
 * Watches DisplayManager callbacks and, whenever the default display changes, reads its current
 * Display and hands it with the owner to DisplayStateHolder.applyDisplay. Additions and removals
 * are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * 屏幕变化监听，默认屏幕变化时调用{@link DisplayStateHolder#applyDisplay(DisplayStateHolder, Display)}
 *
 */
public final class DisplayChangeListener2 implements DisplayManager.DisplayListener {
    public final DisplayStateHolder owner;
    public final DisplayManager displayManager;

    public DisplayChangeListener2(DisplayStateHolder owner, DisplayManager displayManager) {
        this.owner = owner;
        this.displayManager = displayManager;
    }

    @Override
    public void onDisplayAdded(int arg0) {
    }
    @Override
    public void onDisplayChanged(int arg0) {
        // Changes on any other display ID are dropped, so secondary screens never reach the
        // holder.
        if (arg0 == Display.DEFAULT_DISPLAY) {
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            DisplayStateHolder.applyDisplay(owner,display);
        }
    }
    @Override
    public void onDisplayRemoved(int arg0){
    }
}
