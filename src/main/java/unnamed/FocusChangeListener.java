/*
 * Forwards a view's focus change, together with the platform view id this listener was built with,
 * to a static method of one of two platform-view controllers picked by kind. The delegate field
 * holds the controller and is cast to PlatformViewsController for kind 0 and to
 * PlatformViewsController2 for every other kind, so the object passed in must match the kind or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final PlatformViewsAccessibilityDelegate delegate;
    public final int viewId;

    public FocusChangeListener(PlatformViewsAccessibilityDelegate platformViewsController, int viewId, int kind) {
        this.kind = kind;
        this.delegate = platformViewsController;
        this.viewId = viewId;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch(this.kind) {
            case 0: {
                PlatformViewsController.d(
                    (PlatformViewsController)this.delegate,
                    this.viewId,
                    view,
                    z);
                break;
            }
            default: {
                PlatformViewsController2.a(
                    (PlatformViewsController2)this.delegate,
                    this.viewId,
                    view,
                    z);
            }
        }
    }
}
