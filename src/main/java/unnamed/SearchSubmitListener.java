/*
 * Editor action listener that, for every action and key event, calls q on the SearchView and
 * returns true to mark the action handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
  public final SearchView searchView;

  public SearchSubmitListener(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override
  public final boolean onEditorAction(TextView view, int action, KeyEvent event) {
    searchView.q();
    return true;
  }
}
