/*
 * Runnable acting on a SearchView by action code. Code 0 focuses the view held in j and shows the
 * soft keyboard for it; code 1 clears that focus, moves it to r when present and hides the
 * keyboard; any other code calls d(). When flag w is set, the keyboard is shown or hidden through
 * an insets controller if one is found, and otherwise through InputMethodManager.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
   public final int action;
   public final SearchView searchView;

   public SearchViewRunnable(SearchView searchView, int action) {
      this.action = action;
      this.searchView = searchView;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0: {
            SearchView sv = this.searchView;
            View editView = sv.j;
            // The event is sent only if focus was actually granted.
            if (editView.requestFocus()) {
               editView.sendAccessibilityEvent(8);
            }

            if (sv.w) {
               KeyboardInsetsController controller = ViewCompatHelper.getInsetsController(editView);
               if (controller != null) {
                  // 8 is the IME insets type
                  controller.impl.show(8);
                  return;
               }
            }

            // Reached when w is false or no insets controller exists.
            ContextServices.getSystemService(editView.getContext(), InputMethodManager.class).showSoftInput(editView, 1);
            return;
         }
         case 1: {
            SearchView sv = this.searchView;
            View editView = sv.j;
            editView.clearFocus();
            View focusTarget = sv.r;
            // r may be null; then focus is only cleared.
            if (focusTarget != null) {
               focusTarget.requestFocus();
            }

            if (sv.w) {
               KeyboardInsetsController controller = ViewCompatHelper.getInsetsController(editView);
               if (controller != null) {
                  controller.impl.hide(8);
                  return;
               }
            }

            InputMethodManager manager = ContextServices.getSystemService(editView.getContext(), InputMethodManager.class);
            if (manager != null) {
               // Uses the view's window token to hide the keyboard for that window.
               manager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
            return;
         }
         default:
            this.searchView.d();
            return;
      }
   }
}
