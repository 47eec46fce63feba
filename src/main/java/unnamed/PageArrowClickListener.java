/*
 * Click listener for the arrows of a PagerTabStrip: with _switch 0 it sets strip.a to its current
 * item minus one, and with any other value to its current item plus one.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

public final class PageArrowClickListener implements View.OnClickListener{
	public final PagerTabStrip strip;
	public final int _switch;

	public PageArrowClickListener(final PagerTabStrip strip, int _switch) {
		this._switch = _switch;
		this.strip = strip;
	}

	@Override
	public final void onClick(View v) {
		switch(_switch) {
			case 0:
				// Example: on item 3, a click with _switch 0 passes 2 to setCurrentItem, and any
				// other _switch passes 4.
				strip.a.setCurrentItem(strip.a.getCurrentItem()-1); break;
			default:
				strip.a.setCurrentItem(strip.a.getCurrentItem()+1); break;
		}
	}
}
