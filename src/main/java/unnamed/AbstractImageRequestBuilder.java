/*
 * Turns the builder's configured image requests into a ready PipelineController. build() checks
 * that an explicit data source supplier and image requests are not both set, and moves a lone
 * low-res request into the main slot. It then reuses the controller already held in imageSource or
 * makes a new one from factoryConfig. Next it attaches a supplier from buildDataSource and a cache
 * key from the pipeline's key factory, and finally adds listeners. reset() clears the per-request
 * fields so one builder can be used again.
 */
package unnamed;

import android.content.res.Resources;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractImageRequestBuilder {
    /**
     * Added to the controller only when isPrefetch is set.
     */
    public static final DefaultListener noOpListener = new DefaultListener();
    public static final NullPointerException noImageRequestException = new NullPointerException("No image request was specified!");
    /**
     * Static, so request ids are unique across all builders in the process and start at "0".
     */
    public static final AtomicLong idCounter = new AtomicLong();
    public Provider4 dataSourceSupplier;
    public Object callerContext;
    public ImageController imageSource;
    public ControllerListener requestListener;
    public RequestSpec lowResImageRequest;
    public boolean isPrefetch;
    public RequestSpec imageRequest;

    public final PipelineController build() {
        // The expression is 0, and so throws, only when a supplier is set together with at least
        // one of the two requests.
        if ((this.dataSourceSupplier != null && (this.imageRequest != null || this.lowResImageRequest != null) ? 0 : 1) == 0) {
            throw new IllegalStateException("Cannot specify DataSourceSupplier with other ImageRequests! Use one or the other.");
        }
        // A low-res-only setup is promoted, so buildDataSource sees it as a single main request
        // and builds no two-item list.
        if (this.imageRequest == null) {
            RequestSpec lowRes = this.lowResImageRequest;
            if (lowRes != null) {
                this.imageRequest = lowRes;
                this.lowResImageRequest = null;
            }
        }
        Tracing.isTracing();
        // build() needs this object to be a PipelineDraweeControllerBuilder; any other subclass
        // fails here with ClassCastException.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) this;
        Tracing.isTracing();
        PipelineController dataSource;
        try {
            ImageController source = builder.imageSource;
            String requestId = String.valueOf(idCounter.getAndIncrement());
            // A controller already held in imageSource is reused, so the listeners added below
            // build up on the same instance across builds.
            if (source instanceof PipelineController) {
                dataSource = (PipelineController) source;
            } else {
                EditTextHolder holder = builder.factoryConfig;
                Resources resources = (Resources) holder.resources;
                ReleaseQueue releaser = (ReleaseQueue) holder.releaser;
                DrawableFactory drawableFactory = (DrawableFactory) holder.drawableFactory;
                ExecutorHolder executor = (ExecutorHolder) holder.executor;
                MemoryStore store = (MemoryStore) holder.store;
                ImmutableList list = (ImmutableList) holder.factories;
                dataSource = new PipelineController(resources, releaser, drawableFactory, executor, store, list);
                ContextSupplier contextSupplier = (ContextSupplier) holder.overlaySupplier;
                // The overlay flag is copied only when factoryConfig supplies one, otherwise the
                // controller keeps its default.
                if (contextSupplier != null) {
                    dataSource.overlayEnabled = (Boolean) contextSupplier.value;
                }
            }
            Provider4 supplier = builder.buildDataSource(dataSource, requestId);
            RequestSpec request = builder.imageRequest;
            KeyFactory config = builder.imagePipeline.keyFactory;
            ImageKey imageSpec = null;
            // No key is made when there is no main request or the pipeline has no key factory, and
            // imageKey is then set to null.
            if (request != null && config != null) {
                if (request.postprocessor != null) {
                    imageSpec = config.postprocessedKey(request, builder.callerContext);
                } else {
                    imageSpec = config.bitmapKey(request, builder.callerContext);
                }
            }
            Object callerContext = builder.callerContext;
            Tracing.isTracing();
            // init runs before the supplier and key are assigned, and each assignment is followed
            // by its own update(null).
            dataSource.init(callerContext, requestId);
            dataSource.prepared = false;
            dataSource.dataSourceSupplier = supplier;
            dataSource.update(null);
            dataSource.imageKey = imageSpec;
            dataSource.update(null);
            Tracing.isTracing();
            synchronized (dataSource) {
                PipelineController locked = dataSource;
            }
        } finally {
            Tracing.isTracing();
        }
        ControllerListener listener = this.requestListener;
        if (listener != null) {
            dataSource.addListener(listener);
        }
        if (this.isPrefetch) {
            dataSource.addListener(noOpListener);
        }
        Tracing.isTracing();
        return dataSource;
    }

    public final void reset() {
        this.callerContext = null;
        this.imageRequest = null;
        this.lowResImageRequest = null;
        this.requestListener = null;
        this.isPrefetch = false;
        this.imageSource = null;
    }

    /**
     * The explicit supplier always wins. Otherwise the main request and the low-res request are
     * listed in that order, main first, or a single request supplier is used. With no request at
     * all the result is a ConstantSupplier(0), so the result is never null.
     */
    public final Provider4 buildDataSource(PipelineController dataSource, String requestId) {
        Provider4 supplier = this.dataSourceSupplier;
        if (supplier != null) {
            return supplier;
        }
        RequestSpec request = this.imageRequest;
        Provider4 result;
        if (request != null) {
            AbstractDraweeControllerBuilder.CacheLevel level = AbstractDraweeControllerBuilder.CacheLevel.FULL_FETCH;
            Object callerContext = this.callerContext;
            result = new RequestSupplier(this, dataSource, requestId, request, callerContext, level);
        } else {
            result = null;
        }
        if (result != null && this.lowResImageRequest != null) {
            ArrayList list = new ArrayList(2);
            list.add(result);
            RequestSpec lowRes = this.lowResImageRequest;
            AbstractDraweeControllerBuilder.CacheLevel level = AbstractDraweeControllerBuilder.CacheLevel.FULL_FETCH;
            Object callerContext = this.callerContext;
            list.add(new RequestSupplier(this, dataSource, requestId, lowRes, callerContext, level));
            result = new SupplierList(list);
        }
        if (result == null) {
            return new ConstantSupplier(0);
        }
        return result;
    }
}
