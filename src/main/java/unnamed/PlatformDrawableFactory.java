/*
 * Turns a decoded animated image into an animated Drawable. createDrawable reads the proxy's
 * animated result under the proxy's lock and resolves a drawing backend for the image's full
 * bounds. It chains a frame cache, a renderer, a frame preparer and a preparation strategy into an
 * ImageDecoder. An AnimationHost drives that decoder with the clock and scheduler, and
 * DrawableWrapper returns it. The ContextSupplier fields are read on each call, so their current
 * values decide whether the scaled strategy is used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.facebook.common.time.RealtimeSinceBootClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class PlatformDrawableFactory implements DrawableFactory {

    /**
     * Resolves the drawing backend for an animated result and a bounding Rect.
     */
    public final RectResolver bitmapCache;
    public final ScheduledExecutorService scheduler;
    public final ExecutorService executor;
    public final Clock clock;
    public final BitmapPoolAllocator platformFactory;
    public final BitmapPoolHolder bitmapPool;
    /**
     * Boolean supplier. When true it selects the scaled-source strategy, and its value is also
     * passed to the renderer and the decoder.
     */
    public final ContextSupplier decodeFlag;
    /**
     * Integer supplier for the target width given to FrameBitmapFactory; read only when decodeFlag
     * is true, as is heightValue.
     */
    public final ContextSupplier widthValue;
    public final ContextSupplier allowAnimatedFlag;
    public final ContextSupplier heightValue;

    public PlatformDrawableFactory(final RectResolver bitmapCache,
                                   final DefaultScheduledExecutor scheduler,
                                   final DefaultBackgroundExecutor executor,
                                   final RealtimeSinceBootClock clock,
                                   final BitmapPoolAllocator platformFactory,
                                   final BitmapPoolHolder bitmapPool,
                                   final ImageCacheConfig cacheConfig,
                                   final ImageCacheConfig animatedCacheConfig,
                                   final ContextSupplier decodeFlag,
                                   final ContextSupplier allowAnimatedFlag,
                                   final ContextSupplier widthValue,
                                   final ContextSupplier heightValue) {
        this.bitmapCache = bitmapCache;
        this.scheduler = scheduler;
        this.executor = executor;
        this.clock = clock;
        this.platformFactory = platformFactory;
        this.bitmapPool = bitmapPool;
        this.decodeFlag = decodeFlag;
        this.widthValue = widthValue;
        this.allowAnimatedFlag = allowAnimatedFlag;
        this.heightValue = heightValue;
    }

    @Override
    public final Drawable createDrawable(final ImageProxy imageProxy) {
        final DecodedImageProxy decoded = (DecodedImageProxy) imageProxy;
        BitmapCountLimit bitmapCountLimit;
        ImageSource image;
        // The proxy itself is the lock. image comes from this first read and result from a second
        // read just below, so the two can differ if animatedResult changes in between.
        synchronized (decoded) {
            final AnimatedResult current = decoded.animatedResult;
            bitmapCountLimit = null;
            if (current == null) {
                image = null;
            } else {
                image = current.image;
            }
        }
        AnimatedResult result;
        synchronized (decoded) {
            result = decoded.animatedResult;
        }
        // Throws NullPointerException when animatedResult is null, before any frame machinery is
        // built.
        result.getClass();
        Bitmap.Config config;
        if (image != null) {
            config = image.getConfig();
        } else {
            config = null;
        }
        final BitmapPoolAllocator platformFactory = this.platformFactory;
        final ContextSupplier decodeFlag = this.decodeFlag;
        final ImageSource resultImage = result.image;
        final int width = resultImage.getWidth();
        final int height = resultImage.getHeight();
        final Rect rect = new Rect(0, 0, width, height);
        final AnimatedDrawableBackend backend = this.bitmapCache.resolve(result, rect);
        final RecyclableHolder recyclableHolder = new RecyclableHolder(backend);
        FrameCache frameCache;
        // cacheMode is fixed at 2, so the second branch runs: a KeyedFrameCache keyed by
        // result.hashCode() over bitmapPool, wrapped in ComponentHolder with false.
        final int cacheMode = Integer.valueOf(2);
        switch (cacheMode) {
            case 1: {
                frameCache = new ComponentHolder(new KeyedFrameCache(new HashKey(result.hashCode(), false), this.bitmapPool), true);
                break;
            }
            case 2: {
                frameCache = new ComponentHolder(new KeyedFrameCache(new HashKey(result.hashCode(), false), this.bitmapPool), false);
                break;
            }
            case 3: {
                final VariantHolder lastFrameCache = new VariantHolder('\0', 16);
                frameCache = lastFrameCache;
                lastFrameCache.index = -1;
                break;
            }
            default: {
                frameCache = new DataStoreKey(0);
                break;
            }
        }
        // Unboxing throws NullPointerException if the supplier holds null. The same holds for the
        // later width, height and allowAnimated reads.
        final boolean decodeEnabled = (Boolean) decodeFlag.value;
        final BackendSelector renderer = new BackendSelector(frameCache, backend, decodeEnabled);
        // preparedFrameCount is fixed at 3, so a BitmapCountLimit of 3 and a FramePreparer are
        // always created. A null config from the image becomes ARGB_8888.
        final int preparedFrameCount = Integer.valueOf(3);
        FramePreparer framePreparer;
        if (preparedFrameCount > 0) {
            bitmapCountLimit = new BitmapCountLimit(preparedFrameCount, 0);
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            final ExecutorService executor = this.executor;
            framePreparer = new FramePreparer();
            framePreparer.bitmapFactory = platformFactory;
            framePreparer.renderer = renderer;
            framePreparer.bitmapConfig = config;
            framePreparer.executorService = executor;
            // Each drawable gets its own empty pendingFrames map. The executor and bitmap factory
            // come from the factory's fields.
            framePreparer.pendingFrames = new SparseArray<>();
        } else {
            framePreparer = null;
        }
        PreparationStrategy strategy;
        // With decodeFlag true, the strategy is a ScaledImageSource built from the result's source
        // string and the target size. Otherwise the BitmapCountLimit built above is used.
        if ((Boolean) decodeFlag.value) {
            final String source = result.source;
            final int targetWidth = (Integer) this.widthValue.value;
            final int targetHeight = (Integer) this.heightValue.value;
            final FrameBitmapFactory frameBitmapFactory = new FrameBitmapFactory(platformFactory, targetWidth, targetHeight);
            final boolean allowAnimated = (Boolean) this.allowAnimatedFlag.value;
            strategy = new ScaledImageSource(source, recyclableHolder, renderer, frameBitmapFactory, allowAnimated);
        } else {
            strategy = bitmapCountLimit;
        }
        final boolean decodeEnabled2 = (Boolean) decodeFlag.value;
        // The decoder receives the same frameCache, recyclableHolder, renderer and framePreparer
        // objects created above.
        final ImageDecoder imageDecoder = new ImageDecoder(this.platformFactory, frameCache, recyclableHolder, renderer, decodeEnabled2, strategy, framePreparer);
        final Clock clock = this.clock;
        final ScheduledExecutorService scheduler = this.scheduler;
        // imageDecoder fills both of AnimationHost's first two arguments.
        AnimationHost animationHost = new AnimationHost(imageDecoder, imageDecoder, clock, scheduler);
        return new DrawableWrapper(animationHost);
    }

    @Override
    public final boolean supports(final ImageProxy o) {
        return o instanceof DecodedImageProxy;
    }
}
