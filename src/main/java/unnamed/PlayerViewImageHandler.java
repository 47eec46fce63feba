/*
 * Acts as a dynamic proxy handler that reacts only to onImageAvailable, posting that call's bitmap
 * together with the player view as an IndexedTask. Every method call, that one included, returns
 * null.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Invocation handler that hands {@code onImageAvailable} bitmaps over to the player view. */
public final class PlayerViewImageHandler implements InvocationHandler {
  public final PlayerView playerView;

  public PlayerViewImageHandler(PlayerView playerView) {
    this.playerView = playerView;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) {
    if (method.getName().equals("onImageAvailable")) {
      // The bitmap is the second argument, so args must hold at least two entries.
      Bitmap frame = (Bitmap) args[1];
      playerView.o.post(new IndexedTask(12, playerView, frame));
    }
    return null;
  }
}
