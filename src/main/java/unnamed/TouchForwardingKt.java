/*
 * Routes a touch event from a view group to the view-tree owner found for it. When no owner is
 * found, both methods drop the event silently; the checked variant calls the owner's validated
 * dispatch instead of the plain one.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class TouchForwardingKt {
    public static final TouchForwardingCompanion companion = new TouchForwardingCompanion();

    public static final void forwardTouchEvent(ViewGroup viewGroup, MotionEvent motionEvent) {
        ViewTreeOwner viewTreeOwner = CoroutineBuilders.findViewTreeOwner(viewGroup);
        if (viewTreeOwner != null) {
            viewTreeOwner.dispatchTouchEvent(viewGroup, motionEvent);
        }
    }

    public static final void forwardTouchEventChecked(ViewGroup viewGroup, MotionEvent motionEvent) {
        ViewTreeOwner findViewTreeOwner = CoroutineBuilders.findViewTreeOwner(viewGroup);
        if (findViewTreeOwner == null) {
            return;
        }
        findViewTreeOwner.dispatchValidatedTouchEvent(viewGroup, motionEvent);
    }
}
