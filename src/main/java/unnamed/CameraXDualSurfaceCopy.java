// Copy of CameraX's DualSurfaceProcessorNode output linking and a Kotlin lazy-field constructor split out of TaskScheduler; left out of the build: no app path reaches them and they call CameraX's obfuscated internals.
package unnamed;

import java.util.Map;

final class CameraXDualSurfaceCopy {
/**
 * The constructor gives futures, tasks, executor and type an IndexedRef back to this instance with
 * indices 0 to 3, and keeps config as given.
 */
final class TaskScheduler {
	public Object futures;
	public Object tasks;
	public Object executor;
	public Object type;
	public Object config;

	public TaskScheduler(ChannelHelper config) {
		this.futures = new IndexedRef(this, 0);
		this.tasks = new IndexedRef(this, 1);
		this.executor = new IndexedRef(this, 2);
		this.type = new IndexedRef(this, 3);
		this.config = config;
	}

	/**
	 * Links one output edge of a dual-surface node. It builds a primary and a secondary
	 * SurfaceSpec from the entry's DualOutConfig, and each spec gets its input surface only when
	 * its edge is marked primary. A non-primary edge passes null.
	 */
	public void processEdge(
			SurfaceOutput screenEdge1,
			SurfaceOutput screenEdge2,
			MapKey screenEdge3,
			MapKey screenEdge4,
			Map.Entry entry) {
		final MapKey outputEdge = (MapKey)entry.getValue();
		CameraLogger.log("DualSurfaceProcessorNode", "     -> outputEdge = " + outputEdge);

		DualOutConfig config = (DualOutConfig)entry.getKey();
		SurfaceSpec primarySpec = new SurfaceSpec(
				screenEdge3.mStreamSpec.resolution,
				config.primaryOutConfig.cropRect,
				screenEdge3.mIsPrimary ? screenEdge1 : null,
				config.primaryOutConfig.rotationDegrees,
				config.primaryOutConfig.mirroring);
		SurfaceSpec secondarySpec = new SurfaceSpec(
				screenEdge4.mStreamSpec.resolution,
				config.secondaryOutConfig.cropRect,
				screenEdge4.mIsPrimary ? screenEdge2 : null,
				config.secondaryOutConfig.rotationDegrees,
				config.secondaryOutConfig.mirroring);
		// The output format is taken from the primary config only; the secondary config's format
		// is not read.
		int format = config.primaryOutConfig.format;
		// Must run on the main thread. Linking an edge is one-shot: the checkState fails on a
		// second call for the same edge, because linked is set right after the check.
		ThreadChecks.assertMainThread();
		outputEdge.validate();
		Preconditions.checkState("Consumer can only be linked once.", !outputEdge.linked);
		outputEdge.linked = true;
		final ListenableSource source = outputEdge.source;
		// The link function runs when the source future completes, on the main-handler executor.
		// The listener added next gets a TaggedHolder of case 12 wrapping the edge.
		ListenableFutureHolder future = Futures.transformAsync(
				source.getFuture(),
				new LinkOutputFunction(outputEdge, source, format, primarySpec, secondarySpec),
				SlideDirection.getMainHandlerHelper());

		final TaggedHolder callback = new TaggedHolder(this, 12, outputEdge, false);
		MainHandlerHelper executor = SlideDirection.getMainHandlerHelper();
		future.addListener(new DispatchRunnable8(0, future, callback), executor);
	}

}
}
