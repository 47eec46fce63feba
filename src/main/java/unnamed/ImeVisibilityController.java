/*
 * Hides and shows the soft keyboard through a WindowInsetsController, taken from insetsController
 * or else from view. Hide falls back to the base class when no controller is found, while show
 * always calls the base class as well.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityController extends ImeControllerBase {
	public View view;
	public WindowInsetsController insetsController;

	/**
	 * @see ImeControllerBase#ImeControllerBase(Object)
	 */
	public ImeVisibilityController(Object listenerTarget) {
		super(listenerTarget);
	}

	@Override
	public final void hide() {
		View control = view;
		WindowInsetsController controller;
		if ((controller = insetsController) == null && control != null) controller = control.getWindowInsetsController();
		if (controller != null) {
			// The flag is read right after the listener is registered, so only a change made
			// during registration can skip the direct InputMethodManager hide that follows.
			final AtomicBoolean wontResult = new AtomicBoolean(false);
			final ImeVisibilityListener listener = new ImeVisibilityListener(wontResult);
			controller.addOnControllableInsetsChangedListener(listener);
			if (!wontResult.get() && control != null) {
				final InputMethodManager imm = (InputMethodManager) control.getContext().getSystemService("input_method");
				imm.hideSoftInputFromWindow(control.getWindowToken(), 0);
			}
			// The listener is removed before the insets hide, so it is no longer registered during
			// that call.
			controller.removeOnControllableInsetsChangedListener(listener);
			controller.hide(WindowInsets.Type.ime());
		} else super.hide();
	}

	@Override
	public final void show() {
		View control = view;
		if (control != null && Build.VERSION.SDK_INT < 33) {
			InputMethodManager imm = (InputMethodManager) control.getContext().getSystemService("input_method");
			imm.isActive();
		}
		WindowInsetsController controller;
		if ((controller = insetsController) == null && control != null) controller = control.getWindowInsetsController();
		// The base show runs whether or not a controller was found.
		if (controller != null) controller.show(WindowInsets.Type.ime());
		super.show();
	}

}
