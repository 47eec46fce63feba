/*
 * Global layout callback that reacts to the on-screen keyboard in one of three ways, chosen by
 * mode. Mode 0 pads a view's bottom by the keyboard height. Mode 1 re-expands a bottom sheet once
 * the keyboard is gone. Any other mode resizes a resizable bottom sheet's maximum height. Each
 * case estimates the keyboard height as the root view height minus the bottom of the window's
 * visible frame. Each mode casts the Object fields back to its own types, so the constructor
 * arguments must match the mode used.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;
    public final View view;

    /**
     * One-element int arrays act as mutable cells shared with the creator: first holds the last
     * applied keyboard height, second the padding to restore.
     */
    public LayoutChangeListener(View view, Rect target, int[] first, int[] second) {
        this.mode = 0;
        this.view = view;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public LayoutChangeListener(EdgeToEdgeBottomSheetFragment target, View view, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onGlobalLayout() {
        int mode = this.mode;
        Object first = this.first;
        Object target = this.target;
        Object second = this.second;
        View view = this.view;
        switch (mode) {
            case 0: {
                Rect rect = (Rect) target;
                int[] lastKeyboardHeight = (int[]) first;
                int[] defaultBottomPadding = (int[]) second;

                int defaultChatType = AbstractChattingActivity.defaultChatType;
                view.getWindowVisibleDisplayFrame(rect);
                int rootViewHeight = ((View) view).getRootView().getHeight();
                rect.height();
                // Height hidden below the visible frame; for example, a 2400 px root with the
                // frame ending at 1500 gives 900.
                int hidden = rootViewHeight - rect.bottom;
                // More than a sixth of the root counts as a keyboard. In the example, 900 > 400,
                // so the bottom padding becomes 900 once, and repeats are skipped while the height
                // stays the same.
                if (hidden > (rootViewHeight / 6)) {
                    if (hidden != lastKeyboardHeight[0]) {
                        lastKeyboardHeight[0] = hidden;
                        ((View) view).setPadding(((View) view).getPaddingLeft(), ((View) view).getPaddingTop(), ((View) view).getPaddingRight(), hidden);
                    }
                } else if (lastKeyboardHeight[0] != 0) {
                    // With the keyboard gone, resetting the recorded height makes the restore run
                    // only once; the default padding is then put back.
                    lastKeyboardHeight[0] = 0;
                    ((View) view).setPadding(((View) view).getPaddingLeft(), ((View) view).getPaddingTop(), ((View) view).getPaddingRight(), defaultBottomPadding[0]);
                }
                break;
            }
            case 1: {
                BottomSheetFragment this_ = (BottomSheetFragment) target;
                View sheet = (View) first;
                BottomSheetBehavior behavior = (BottomSheetBehavior) second;

                // Layout callbacks can arrive after the fragment is detached, and nothing is done
                // then.
                if (!this_.isAdded()) break;
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int vh = view.getRootView().getHeight();
                // Keyboard hidden: expand the sheet again
                if (vh - r.bottom <= this_.dpToPx(100)) {
                    this_.expandSheet(sheet, behavior);
                }
                break;
            }
            default: {
                ResizableBottomSheetFragment this_ = (ResizableBottomSheetFragment) target;
                BottomSheetBehavior behavior = (BottomSheetBehavior) first;
                View sheet = (View) second;

                if (!this_.isAdded()) break;

                Rect visibleFrame = new Rect();
                sheet.getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = sheet.getRootView().getHeight();
                Rect r = new Rect();
                sheet.getWindowVisibleDisplayFrame(r);
                if (rootHeight - r.bottom > this_.dpToPx(100)) {
                    // Keyboard visible: cap height to keyboard maxHeight
                    int kbMaxHeight = Math.max(this_.dpToPx(260), visibleFrame.height() - this_.dpToPx(8));
                    // The normal cap is 58% of the screen height, at most 500 dp; for example,
                    // 2000 px gives 1160 px unless 500 dp is smaller.
                    int desired = (int)(this_.getResources().getDisplayMetrics().heightPixels * 0.58f);
                    desired = Math.min(desired, this_.dpToPx(500));
                    // With the keyboard open, the cap also stays within the visible frame minus 8
                    // dp, but never below 260 dp.
                    desired = Math.min(desired, kbMaxHeight);
                    ResizableBottomSheetFragment.applyMaxHeight(desired, view, behavior);
                } else {
                    // Keyboard hidden: restore normal maxHeight
                    int desired = (int)(this_.getResources().getDisplayMetrics().heightPixels * 0.58f);
                    desired = Math.min(desired, this_.dpToPx(500));
                    ResizableBottomSheetFragment.applyMaxHeight(desired, view, behavior);
                }
                break;
            }
        }
    }
}
