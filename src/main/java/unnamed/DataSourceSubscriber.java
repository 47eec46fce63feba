/*
 * Forwards progress, failure and result callbacks from one image data source to
 * DataSourceController, tagged with requestId so the controller can tell the current request from
 * stale ones. Results and failures go to the controller's internal handlers, while progress is
 * applied to the controller's hierarchy directly here.
 */
package unnamed;

public final class DataSourceSubscriber extends DataSourceSubscriberBase {
	public final DataSourceController controller;
	public final String requestId;
	public final boolean isPrefetch;

	public DataSourceSubscriber(DataSourceController controller, String id, boolean isImmediate) {
		this.controller = controller;
		this.requestId = id;
		this.isPrefetch = isImmediate;
	}

	@Override
    public final void onProgressUpdate(DataSource2 val) {
		com.facebook.datasource.a dataSource = (com.facebook.datasource.a) val;
		final boolean isFinished = dataSource.g();
		final float progress = dataSource.e();
		final String id = requestId;
		final DataSourceController controller = this.controller;
		// A source the controller no longer expects is closed and its progress dropped.
		if (!controller.isExpectedDataSource(id, dataSource)) {
			controller.logMessage("ignore_old_datasource @ onProgress", null);
			dataSource.close();
			return;
		}
		if (!isFinished) {
			final ImageHierarchy hierarchy = controller.hierarchy;
			final RequestState state = hierarchy.state;
			// Progress is applied in a batch, only when layer 3 is present
			if (state.getLayer(3) != null) {
				// Raising batchCount before setProgress and calling endBatch after it groups the
				// progress change into one batch on the state.
				state.batchCount++;
				hierarchy.setProgress(progress);
				state.endBatch();
			}
		}
	}

	@Override
    public final void onFailure(DataSource2 val) {
		com.facebook.datasource.a dataSource = (com.facebook.datasource.a) val;
		Throwable throwable = dataSource.d();
		controller.onFailureInternal(requestId, dataSource, throwable, true);
	}

	@Override
    public final void onNewResult(com.facebook.datasource.a dataSource) {
		final boolean isFinished = dataSource.g();
		boolean isDiskCacheProbe = dataSource instanceof ImageRequestSource;
		float progress = dataSource.e();
		Object result = dataSource.b();
		final DataSourceController controller = this.controller;
		// A null result while still running is ignored; a null result on the finished callback is
		// reported as a failure carrying a new NullPointerException.
		if (result != null) {
			controller.onNewResultInternal(requestId, dataSource, result, progress, isFinished, isPrefetch, isDiskCacheProbe);
		} else if (isFinished) {
			NullPointerException throwable = new NullPointerException();
			controller.onFailureInternal(requestId, dataSource, throwable, true);
		}
	}

}
