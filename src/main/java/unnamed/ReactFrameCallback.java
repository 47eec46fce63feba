/*
 * Choreographer frame callback for React Native that runs onFrame when called and hands any
 * RuntimeException to the React context instead of letting it escape the callback.
 */
package unnamed;

import android.view.Choreographer;

import com.facebook.react.bridge.ReactContext;

public abstract class ReactFrameCallback implements Choreographer.FrameCallback {
  public final ReactContext reactContext;

  public ReactFrameCallback(ReactContext reactContext) {
    MaterialUtils.checkNotNullParameter(reactContext, "reactContext");
    this.reactContext = reactContext;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    try {
      this.onFrame(frameTimeNanos);
      return;
    } catch (RuntimeException e) {
      reactContext.handleException(e);
      return;
    }
  }

  public abstract void onFrame(long frameTimeNanos);
}
