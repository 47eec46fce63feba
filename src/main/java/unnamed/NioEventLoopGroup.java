/*
 * Group of executors whose children newChild builds from an executor and a positional argument
 * array, with nextChild taking the next one from the inherited chooser. A static block fixes the
 * default thread count once per class load.
 */
package unnamed;

import java.nio.channels.spi.SelectorProvider;
import java.util.concurrent.Executor;

public final class NioEventLoopGroup extends BatchState implements ExecutorGroup {
    public static final int DEFAULT_EVENT_LOOP_THREADS;

    static {
        BaseWatcher loggerFactory = LoggerFactoryHelper.getLogger(NioEventLoopGroup.class.getName());
        // Twice the processor count unless the io.netty.eventLoopThreads property overrides it,
        // floored at 1: 4 processors give 8, a property of 0 gives 1.
        int cpus = RuntimeInfo.availableProcessors() * 2;
        int i = SystemProperties.getInt("io.netty.eventLoopThreads", cpus);
        cpus = Math.max(1, i);
        DEFAULT_EVENT_LOOP_THREADS = cpus;
        if (loggerFactory.isDebugEnabled()) {
            loggerFactory.debug("-Dio.netty.eventLoopThreads: {}", Integer.valueOf(DEFAULT_EVENT_LOOP_THREADS));
        }
    }

    @Override
    public final io.netty.channel.nio.a newChild(Executor executor, Object... args) {
        SelectorProvider selectorProvider = (SelectorProvider) args[0];
        SelectStrategyFactory selectStrategyFactory = (SelectStrategyFactory) args[1];
        RejectHandler rejectedExecutionHandler = (RejectHandler) args[2];
        // Slots 3 and 4 may be absent or null; anything else throws ClassCastException.
        if (args.length > 3 && args[3] != null) throw new ClassCastException();
        if (args.length > 4 && args[4] != null) throw new ClassCastException();
        Object obj = io.netty.channel.nio.a.I;
        selectStrategyFactory.getClass();
        return new io.netty.channel.nio.a(executor, selectorProvider, rejectedExecutionHandler);
    }

    public final EventExecutor nextChild() {
        return (EventExecutor) chooser.next();
    }

    public NioEventLoopGroup(int nThreads, Object[] args) {
        super(nThreads, args);
    }
}
