/*
 * Declares the config option, keyed by its string id, that holds an I/O Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import androidx.camera.core.impl.Config;

public interface IoExecutorOptions extends Config {
    Option INSTANCE = Option.create("camerax.core.io.ioExecutor", Executor.class, null);
}
