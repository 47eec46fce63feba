/*
 * Captures the inputs for one image fetch and, on get, asks the controller builder's image
 * pipeline for it. get converts the builder's cache level into the matching pipeline request level
 * and waits on the shared lock object. It then calls the pipeline with the request, caller
 * context, level and cache key. toString shows only the request.
 */
package unnamed;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder$CacheLevel;
import com.facebook.imagepipeline.request.ImageRequest$RequestLevel;

public final class DraweeFetchSupplier implements ValueSupplier {
  public DraweeFetchSupplier(
      AbstractImageRequestBuilder controller,
      LockObject lock,
      String cacheKey,
      Object request,
      Object callerContext,
      AbstractDraweeControllerBuilder$CacheLevel cacheLevel
  ) {
    this.controller = controller;
    this.lock = lock;
    this.cacheKey = cacheKey;
    this.request = request;
    this.callerContext = callerContext;
    this.cacheLevel = cacheLevel;
  }

  public final AbstractImageRequestBuilder controller;
  public final LockObject lock;
  public final String cacheKey;
  public final Object request;
  public final Object callerContext;
  public final AbstractDraweeControllerBuilder$CacheLevel cacheLevel;

  @Override
  public final Object get() {
    AbstractImageRequestBuilder self = controller;
    LockObject lock = this.lock;
    String cacheKey = this.cacheKey;
    Object request = this.request;
    Object callerContext = this.callerContext;
    AbstractDraweeControllerBuilder$CacheLevel cacheLevel = this.cacheLevel;

    // These casts throw ClassCastException unless the builder is a DraweeControllerBuilder and the
    // request is an ImageRequestInput.
    DraweeControllerBuilder ctrl = (DraweeControllerBuilder) self;
    ImageRequestInput input = (ImageRequestInput) request;
    ImagePipeline pipeline = ctrl.pipeline;
    ImageRequest$RequestLevel requestLevel;
    // Each of the three supported cache levels maps to the request level of the same name. Any
    // other level throws before the pipeline is called.
    switch (cacheLevel) {
      case FULL_FETCH -> requestLevel = ImageRequest$RequestLevel.FULL_FETCH;
      case DISK_CACHE -> requestLevel = ImageRequest$RequestLevel.DISK_CACHE;
      case BITMAP_MEMORY_CACHE -> requestLevel = ImageRequest$RequestLevel.BITMAP_MEMORY_CACHE;
      default -> throw new RuntimeException("Cache level" + cacheLevel + "is not supported. ");
    }
    // Only waits for the lock; nothing is done while holding it.
    synchronized (lock) {
    }
    return pipeline.a(input, callerContext, requestLevel, null, cacheKey);
  }

  @Override
  public final String toString() {
    EntryConsumer helper = ObjectHelper.toStringHelper(this);
    String requestString = this.request.toString();
    helper.addEntry(requestString, "request");
    return helper.toString();
  }

}
