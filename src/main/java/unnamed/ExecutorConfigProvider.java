/*
 * Declares a CameraX Config option, typed as Executor and keyed by its id string, for a background
 * executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import androidx.camera.core.impl.Config;

public interface ExecutorConfigProvider extends Config {

    Option BACKGROUND_EXECUTOR = Option.create("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
