/*
 * One-shot listener: the first time the view is attached to a window, it removes itself and passes
 * the view to ViewCleaner.handleAttached. Detaching does nothing.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class WindowAttachCleaner implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removes itself first, so each registration runs the handling only once.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap map = ContentInsertHelper.weakViewMap;
        ViewCleaner.handleAttached(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
