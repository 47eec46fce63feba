// Copy of library internals (AppCompat ListPopupWindow's PopupTouchInterceptor) split out of MultiModeTouchListener; left out of the build: no app path builds kind 2, and it reads ListPopupWindow's package-private fields.
package unnamed;

import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import androidx.appcompat.widget.ListPopupWindow;
import com.selsatec.android.widget.TouchableImageView;
import life.dp.app.R;

/**
 * Dispatches a touch by mode. Mode 2 is the only case, and it treats target as a ListPopupWindow;
 * every other mode returns false without acting.
 */
public final class MultiModeTouchListenerLibraryKinds {
    public final int mode;
    public final Object target;

    public MultiModeTouchListenerLibraryKinds(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }


    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 2: {
                ListPopupWindow this2_ = (ListPopupWindow) target;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Action 0 is ACTION_DOWN. A press inside the showing popup's bounds (0 ≤ x <
                // width, 0 ≤ y < height) schedules the resize runnable after 250 ms. For example,
                // with width 300, x = 299 qualifies but x = 300 does not.
                if (action == 0 && this2_.mPopup != null && this2_.mPopup.isShowing() && x >= 0 &&
                        x < this2_.mPopup.getWidth() && y >= 0 && y < this2_.mPopup.getHeight()) {
                    this2_.mHandler.postDelayed(this2_.mResizePopupRunnable, 250L);
                } else if (action == 1) {
                    this2_.mHandler.removeCallbacks(this2_.mResizePopupRunnable);
                }
                // Returning false leaves the event unconsumed, so the view still handles it
                // normally.
                return false;
            }
        }
        return false;
    }
}
