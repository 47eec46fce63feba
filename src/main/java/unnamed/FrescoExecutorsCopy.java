// Copy of Fresco (DefaultExecutorSupplier) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class FrescoExecutorsCopy {
final class AlarmsProvider {

    public AlarmsProvider(int threadCount) {
        this.kind = 18;
        ExecutorService ioBoundExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory("FrescoIoBoundExecutor"));
        this.primary = ioBoundExecutor;
        ExecutorService decodeExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("FrescoDecodeExecutor"));
        this.secondary = decodeExecutor;
        ExecutorService backgroundExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("FrescoBackgroundExecutor"));
        this.tertiary = backgroundExecutor;
        ExecutorService lightWeightExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("FrescoLightWeightBackgroundExecutor"));
        this.quaternary = lightWeightExecutor;
        Executors.newScheduledThreadPool(threadCount, new NamedThreadFactory("FrescoBackgroundExecutor"));
    }
}
}
