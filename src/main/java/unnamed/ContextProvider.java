package unnamed;

import android.content.Context;

/**
 * A channel handler's way to the context of the screen it serves; null once that screen is gone.
 */
public interface ContextProvider {
    Context getContext();
}
