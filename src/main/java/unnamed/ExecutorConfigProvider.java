package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorConfigProvider extends Config {

    ConfigOption BACKGROUND_EXECUTOR = new ConfigOption("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
