/*
 * Shared video defaults: a 320×240 size and StreamOptions(false).
 */
package unnamed;

import android.util.Size;

public abstract class VideoDefaults {

    public static final Size DEFAULT_SIZE = new Size(320, 240);
    public static final StreamOptions DEFAULT_OPTIONS = new StreamOptions(false);
}
