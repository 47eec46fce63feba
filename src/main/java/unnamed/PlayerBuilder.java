/*
 * Collects player settings and passes the whole builder to SessionState when build runs. The
 * constructor fills every field with a default. The media source factory and track selector can
 * then be replaced through setters. Both setters and build check the built flag, and build then
 * sets it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class PlayerBuilder {
   public final AudioAttributes audioAttributes;
   public Provider5 bandwidthMeter;
   public final HandlerFactory2 backgroundBehavior;
   public final ExtractorFactory clock;
   public final String contentTag;
   public final Context context;
   public final long detachSurfaceTimeoutMs;
   public final boolean handleAudioBecomingNoisy;
   public final LivePlaybackConfiguration livePlaybackConfiguration;
   public final Looper looper;
   public final long maxSeekToPreviousPositionMs;
   public Provider5 mediaSourceFactory;
   public Provider5 loadControl;
   public final Provider5 renderersFactory;
   public final long releaseTimeoutMs;
   public final SeekParameters seekParameters;
   public final long seekBackIncrementMs;
   public final long seekForwardIncrementMs;
   public final int threadPriority;
   public Provider5 trackSelector;
   public final boolean useLazyPreparation;
   public final int videoScalingMode;
   /**
    * Set by build and checked by build and by both setters.
    */
   public boolean built;

   public PlayerBuilder(Context context) {
      // Uses ServiceProvider codes 1 and 2 for the renderers and media source factories; the other
      // constructor adds codes 3 and 4 for the track selector and bandwidth meter.
      this(context, new ServiceProvider(context, 1), new ServiceProvider(context, 2));
   }

   public PlayerBuilder(Context context, Provider5 renderersFactory, Provider5 mediaSourceFactory) {
      ServiceProvider trackSelector = new ServiceProvider(context, 3);
      FactorySupplier loadControl = new FactorySupplier(2);
      ServiceProvider bandwidthMeter = new ServiceProvider(context, 4);
      ExtractorFactory clock = new ExtractorFactory(28);
      // Calling getClass() throws a NullPointerException right away if context is null, before any
      // field is assigned.
      context.getClass();
      this.context = context;
      this.renderersFactory = renderersFactory;
      this.mediaSourceFactory = mediaSourceFactory;
      this.trackSelector = trackSelector;
      this.loadControl = loadControl;
      this.bandwidthMeter = bandwidthMeter;
      this.clock = clock;
      int sdkInt = ArraySearchUtil.SDK_INT;
      // Uses the calling thread's Looper, or the main Looper when that thread has none.
      Looper looper = Looper.myLooper();
      if (looper == null) {
         looper = Looper.getMainLooper();
      }

      this.looper = looper;
      this.audioAttributes = AudioAttributes.DEFAULT;
      this.videoScalingMode = 1;
      this.handleAudioBecomingNoisy = true;
      this.seekParameters = SeekParameters.DEFAULT;
      long minUs = ArraySearchUtil.msToUs(20L);
      long maxUs = ArraySearchUtil.msToUs(500L);
      LivePlaybackConfiguration livePlaybackConfiguration = new LivePlaybackConfiguration(minUs, maxUs);
      // Fixed defaults: 5 s seek back, 15 s seek forward, 3 s for maxSeekToPreviousPositionMs, and
      // release and detach-surface timeouts of 500 ms and 2 s.
      this.seekBackIncrementMs = 5000L;
      this.seekForwardIncrementMs = 15000L;
      this.maxSeekToPreviousPositionMs = 3000L;
      this.livePlaybackConfiguration = livePlaybackConfiguration;
      this.backgroundBehavior = HandlerFactory2.INSTANCE;
      this.releaseTimeoutMs = 500L;
      this.detachSurfaceTimeoutMs = 2000L;
      this.useLazyPreparation = true;
      this.contentTag = "";
      this.threadPriority = -1000;
   }

   public final SessionState build() {
      Preconditions.checkState(!this.built);
      this.built = true;
      return new SessionState(this);
   }

   public final void setMediaSourceFactory(Pipeline pipeline) {
      Preconditions.checkState(!this.built);
      // A null pipeline throws a NullPointerException here through getClass(), before the stored
      // factory changes.
      pipeline.getClass();
      this.mediaSourceFactory = new ProviderAdapter(pipeline, 3);
   }

   public final void setTrackSelector(TrackSelector selector) {
      Preconditions.checkState(!this.built);
      selector.getClass();
      // The selector is adapted with code 1, while the pipeline in the setter above uses code 3.
      this.trackSelector = new ProviderAdapter(selector, 1);
   }
}
