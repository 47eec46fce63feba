/*
 * Click handler for Material SearchView, with three actions selected by mode. Mode 0 opens the
 * search view, mode 1 closes it, and any other value empties field j and calls d().
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int i) {
        this.mode = i;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (this.mode) {
            case 0:
                SearchView searchView = this.searchView;
                // Opening is ignored while the view is already SHOWN or SHOWING, so repeated taps
                // do not restart the transition.
                if (!searchView.y.equals(SearchView.TransitionState.SHOWN) && !searchView.y.equals(SearchView.TransitionState.SHOWING)) {
                    com.google.android.material.search.g gVar = searchView.o;
                    SearchView searchView2 = gVar.a;
                    View view2 = gVar.c;
                    // When gVar.m is non-null, the toolbar menu is rebuilt, m's text is copied
                    // into the edit field and the animation posted with 0 is used; otherwise the
                    // variant posted with 1 runs.
                    if (gVar.m != null) {
                        EditText editText = gVar.i;
                        if (searchView2.c()) {
                            searchView2.d();
                        }
                        searchView2.setTransitionState(SearchView.TransitionState.SHOWING);
                        Toolbar toolbar = gVar.g;
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            // The previous menu is cleared first, so inflating again does not
                            // duplicate its items.
                            menu.clear();
                        }
                        // The menu is inflated only when m has a menu resource (not -1) and
                        // searchView2.u is true; otherwise the toolbar is set to GONE (8).
                        if (!(gVar.m.getMenuResId() == -1 || !searchView2.u)) {
                            toolbar.inflateMenu(gVar.m.getMenuResId());
                            ViewGroup menuView = ToolbarHelper.getMenuView(toolbar);
                            if (menuView != null) {
                                while (i < menuView.getChildCount()) {
                                    View childAt2 = menuView.getChildAt(i);
                                    // The copied menu items are made non-clickable and
                                    // non-focusable, so they take no touches or focus while the
                                    // view opens.
                                    childAt2.setClickable(false);
                                    childAt2.setFocusable(false);
                                    childAt2.setFocusableInTouchMode(false);
                                    i++;
                                }
                            }
                            toolbar.setVisibility(0);
                        } else {
                            toolbar.setVisibility(8);
                        }
                        editText.setText(gVar.m.getText());
                        // The cursor is placed at the end of the copied text.
                        editText.setSelection(editText.getText().length());
                        // view2 is made INVISIBLE (4) before the animation runnable is posted, so
                        // it stays hidden until that runnable executes.
                        view2.setVisibility(4);
                        view2.post(new SearchAnimationRunnable(gVar, 0));
                    } else {
                        if (searchView2.c()) {
                            // Posted 150 ms later instead of run at once.
                            searchView2.postDelayed(new SearchViewRunnable(searchView2, 2), 150);
                        }
                        view2.setVisibility(4);
                        view2.post(new SearchAnimationRunnable(gVar, 1));
                    }
                    searchView.setModalForAccessibility(true);
                    return;
                }
                return;
            case 1:
                SearchView searchView3 = this.searchView;
                // Closing is ignored while already HIDDEN or HIDING.
                if (searchView3.y.equals(SearchView.TransitionState.HIDDEN) || searchView3.y.equals(SearchView.TransitionState.HIDING)) {
                    return;
                }
                com.google.android.material.search.g gVar2 = searchView3.o;
                SearchView searchView4 = gVar2.a;
                if (gVar2.m != null) {
                    if (searchView4.c()) {
                        searchView4.b();
                    }
                    // Both branches pass false to build an AnimatorSet, c when m is set and g when
                    // it is not, and attach the matching listener before starting it.
                    AnimatorSet c = gVar2.c(false);
                    c.addListener(new com.google.android.material.search.d(gVar2));
                    c.start();
                } else {
                    if (searchView4.c()) {
                        searchView4.b();
                    }
                    AnimatorSet g = gVar2.g(false);
                    g.addListener(new com.google.android.material.search.f(gVar2));
                    g.start();
                }
                // Accessibility modality is switched off here as the view hides, the reverse of
                // the true set when opening.
                searchView3.setModalForAccessibility(false);
                return;
            default:
                SearchView searchView5 = this.searchView;
                searchView5.j.setText("");
                searchView5.d();
                return;
        }
    }
}
