/*
 * Container view that, each time it is laid out, passes its own height to the bottom-sheet
 * behavior of the screen held in the delegate field and then asks that screen's parent to lay out
 * again. The delegate is set from outside through the setter; while it is null, onLayout does
 * nothing extra.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetScreenLayout extends FrameLayoutBase {

    /**
     * Must be a BottomSheetScreen when non-null, because onLayout casts it without a check.
     */
    public SheetDelegate delegate;

    public BottomSheetScreenLayout(Context context) {
        super(context);
    }

    public final SheetDelegate getDelegate$react_native_screens_release() {
        return this.delegate;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View parentView;
        SheetDelegate sheetDelegate = this.delegate;
        if (sheetDelegate != null) {
            // Example: top 100 and bottom 700 give a height of 600, the value handed to the sheet
            // behavior below.
            int height = bottom - top;
            BottomSheetScreen screen = (BottomSheetScreen) sheetDelegate;
            if (DisplayRotationUtils.isFormSheet(screen)) {
                // Only single-detent form sheets have their behavior updated, and a screen that
                // has no behavior yet is skipped rather than failing.
                if (DisplayRotationUtils.isSingleDetentFormSheet(screen)) {
                    BottomSheetBehavior<?> sheetBehavior = screen.getSheetBehavior();
                    if (sheetBehavior != null) {
                        sheetBehavior.J = true;
                        sheetBehavior.E(true);
                        sheetBehavior.I(3);
                        sheetBehavior.l = height;
                    }
                }
                screen.layoutInvalidated = true;
                ViewParent parent = screen.getParent();
                if (parent instanceof ViewGroup) {
                    parentView = (ViewGroup) parent;
                } else {
                    parentView = null;
                }
                // A parent already inside a layout pass is left alone, so no new request is queued
                // mid-pass; a parent that is not a ViewGroup, or a missing parent, also skips the
                // request.
                if (parentView != null && !parentView.isInLayout()) {
                    parentView.requestLayout();
                    return;
                }
                return;
            }
            return;
        }
    }

    public final void setDelegate$react_native_screens_release(SheetDelegate sheetDelegate) {
        this.delegate = sheetDelegate;
    }
}
