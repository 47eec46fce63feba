package unnamed;

import android.content.Context;
import android.widget.OverScroller;

public final class DurationOverScroller extends OverScroller {

	/**
	 * Holds the last duration passed to startScroll; 0 until then.
	 */
	public int mDuration;

	public DurationOverScroller(Context context) {
		super(context);
	}

	// Only records the requested duration; no scroll is started
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		this.mDuration = duration;
	}
}
