/*
 * Contract for a touch-driven component with a mode, start and stop, a listener and teardown.
 */
package unnamed;

import android.view.MotionEvent;

public interface MotionController {
	void setMode(int mode);

	void onTouchEvent(MotionEvent event);

	void start();

	void stop();

	void setListener(MotionListener listener);

	void onDestroy();
}
