package unnamed;

import java.util.concurrent.Executor;

public interface IoExecutorOptions extends Config {
    /**
     * Config option with this id, value type Executor and default null.
     */
    Option INSTANCE = new Option("camerax.core.io.ioExecutor", Executor.class, null);
}
