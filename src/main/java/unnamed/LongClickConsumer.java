/*
 * Returns true from onLongClick, marking every long click as consumed.
 */
package unnamed;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
  @Override
  public final boolean onLongClick(View v) {
    return true;
  }
}
