/*
 * Holds two shared constants: a default option built by ObjectPool.create(0) and CameraX's
 * optional priority.
 */
package unnamed;

import androidx.camera.core.impl.Config$OptionPriority;

public abstract class CameraConfigDefaults {
    public static final Priority2 DEFAULT_OPTION = ObjectPool.create(0);
    public static final Config$OptionPriority OPTIONAL_PRIORITY = Config$OptionPriority.OPTIONAL;
}
