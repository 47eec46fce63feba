// Copy of CameraX, Media3 (ExoPlayer track selection, listener events), mobile_scanner and kotlinx futures internals split out of CallbackHandler; left out of the build: no app path reaches them and they call the libraries' obfuscated internals.
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import androidx.camera.core.processing.util.GLUtils;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import com.google.common.collect.ImmutableList;
import dev.steenbakker.mobile_scanner.MobileScanner;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

final class CameraXMedia3CallbacksCopy {
/**
 * One class serves seven callback interfaces. attachCompleter, createAdaptiveTracks and invoke
 * switch on kind. The other methods ignore kind and cast target and payload to the shape they
 * need. The four constructors set kind 15, 17, 21 and 29.
 */
final class CallbackHandler implements CompleterAttacher, InputFormatCallback, ScannerHost, SampleStreamSource, AdaptiveTrackFactory, RendererHolder, ImageCallback {

    private final int kind;
    private final Object target;
    private final Object payload;

    @Override
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        // Returns a label string for the completer. Kind 5 returns its payload string, and the
        // other kinds return fixed labels.
        switch (kind) {
            case 3: {
                androidx.camera.core.b camera = (androidx.camera.core.b) target;
                Context context = (Context) payload;
                Executor executor = camera.d;
                // The time is read before posting, so the task receives the moment the request was
                // made rather than when the executor runs it.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new androidx.camera.core.a(1, elapsedRealtime, context, camera, completer, executor));
                return "CameraX initInternal";
            }
            case 5: {
                kotlinx.coroutines.c completionQueue = (CompletionQueue) target;
                String str = (String) payload;
                // The completion action is queued with the completer before the label is returned.
                completionQueue.i(new CompletionAction(1, completer, completionQueue));
                return str;
            }
            case 17: {
                GlRendererHost glRendererHost = (GlRendererHost) target;
                CaptureTypes captureTypes = (CaptureTypes) payload;
                Map map = Collections.EMPTY_MAP;
                // Kinds 17 and 21 take the same path on two host types: a CallbackTask holding the
                // completer is submitted with an ErrorReporter of case 4.
                glRendererHost.submit(new CallbackTask(glRendererHost, captureTypes, completer), new ErrorReporter(4));
                return "Init GlRenderer";
            }
            case 21: {
                GlRendererHost2 glRendererHost2 = (GlRendererHost2) target;
                CaptureTypes captureTypes2 = (CaptureTypes) payload;
                Map map2 = Collections.EMPTY_MAP;
                glRendererHost2.submit(new CallbackTask(glRendererHost2, captureTypes2, completer), new ErrorReporter(4));
                return "Init GlRenderer";
            }
            default: {
                ViewHost viewHost = (ViewHost) target;
                ArrayList arrayList = (ArrayList) payload;
                // The waiter goes into the list before it is registered as a capture callback, so
                // the list already holds it when the first result can arrive. Kind 29 from the
                // last constructor lands here.
                CaptureResultWaiter waiter = new CaptureResultWaiter(completer, viewHost);
                arrayList.add(waiter);
                ((ViewDelegate) viewHost).addCaptureCallback(SlideDirection.getInstance(), waiter);
                return "waitForCaptureResult";
            }
        }
    }

    @Override
    public void applyInputFormat(Snapshot snapshot) {
        GlRendererHost glRendererHost = (GlRendererHost) target;
        PlayerEvent event = (PlayerEvent) payload;
        GLUtils.InputFormat inputFormat = GLUtils.InputFormat.DEFAULT;
        if (event.source.supportsYuv() && snapshot.yuvRequested) {
            inputFormat = GLUtils.InputFormat.YUV;
        }
        RenderTarget renderTarget = glRendererHost.renderTarget;
        SurfaceUtils.checkInitialized(renderTarget.initialized, true);
        SurfaceUtils.checkGlThread(renderTarget.glThread);
        if (renderTarget.inputFormat != inputFormat) {
            renderTarget.inputFormat = inputFormat;
            renderTarget.useProgramWithTexture(renderTarget.externalTextureId);
        }
    }

    @Override
    public void startScanner(PlayerEvent event) {
        MobileScanner.n((MobileScanner) this.target, (TextureRegistry.SurfaceProducer) this.payload, event);
    }

    /**
     * The listener receives the player plus a ValueHolder2 that joins the track selection with the
     * dispatcher's current flags.
     */
    @Override
    public void subscribe(Object object, TrackSelection trackSelection) {
        ErrorDispatcher dispatcher = (ErrorDispatcher) this.target;
        PlayerApi player = (PlayerApi) this.payload;
        EventListener2 eventListener2 = (EventListener2) object;
        eventListener2.onEvents(player, new ValueHolder2(trackSelection, dispatcher.flags));
    }

    /**
     * Returns a single stream: parser-backed when the parser factory supports the format,
     * otherwise a default stream for it.
     */
    @Override
    public SampleStream[] createSampleStreams() {
        ComponentFactory factory = (ComponentFactory) this.target;
        androidx.media3.common.b format = (androidx.media3.common.b) this.payload;
        return new SampleStream[]{factory.parserFactory.supportsFormat(format) ? new SampleStreamWrapper(factory.parserFactory.createParser(format), format) : new DefaultSampleStream(format)};
    }

    @Override
    public ImmutableList createAdaptiveTracks(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        switch (this.kind) {
            case 19: {
                int minPixels;
                AdaptiveTrackConfig config = (AdaptiveTrackConfig) this.target;
                int mixedMimeTypeSupport = ((int[]) this.payload)[rendererIndex];
                int viewportWidth = config.viewportWidth;
                int viewportHeight = config.viewportHeight;
                boolean orientationMayChange = config.viewportOrientationMayChange;
                // An unbounded viewport skips the search, and minPixels stays at MAX_VALUE, so
                // every track counts as within the viewport.
                if (viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE) {
                    minPixels = Integer.MAX_VALUE;
                } else {
                    minPixels = Integer.MAX_VALUE;
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        androidx.media3.common.b format = trackGroup.formats[trackIndex];
                        int width = format.s;
                        int height = format.t;
                        if (width > 0 && height > 0) {
                            int maxWidth;
                            int maxHeight;
                            // Swap the viewport when the track's orientation differs and rotation is allowed
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                maxWidth = viewportHeight;
                                maxHeight = viewportWidth;
                            } else {
                                maxWidth = viewportWidth;
                                maxHeight = viewportHeight;
                            }
                            Point pointRound;
                            // Fits the track's aspect into the viewport and rounds up. For a
                            // 1920x1080 viewport and a 1280x720 track, 1280*1080 equals 720*1920,
                            // so the point becomes (1920, ceil(720*1920/1280)) = (1920, 1080).
                            if (width * maxHeight >= height * maxWidth) {
                                pointRound = new Point(maxWidth, ArrayUtils.ceilDivide(height * maxWidth, width));
                            } else {
                                pointRound = new Point(ArrayUtils.ceilDivide(width * maxHeight, height), maxHeight);
                            }
                            int pixelCount = width * height;
                            // A track qualifies only if it is at least 98% of the fitted size in
                            // both sides. With the point (1920, 1080), 1280x720 fails (1280 <
                            // 1881). 1920x1080 qualifies with 2073600 pixels. 3840x2160 qualifies
                            // but does not lower the minimum.
                            if (width >= ((int) (pointRound.x * 0.98f)) && height >= ((int) (pointRound.y * 0.98f)) && pixelCount < minPixels) {
                                minPixels = pixelCount;
                            }
                        }
                    }
                }
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    androidx.media3.common.b format = trackGroup.formats[trackIndex];
                    int width = format.s;
                    int pixelCount = width != -1 && format.t != -1 ? width * format.t : -1;
                    // A track is within the viewport when no minimum was found, or when its known
                    // pixel count is at most the minimum. In the example 1280x720 and 1920x1080
                    // are marked and 3840x2160 is not. An unknown size of -1 is marked only when
                    // no minimum exists.
                    boolean withinViewport = minPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= minPixels);
                    builder.add(new AdaptiveTrack(rendererIndex, trackGroup, trackIndex, config, formatSupport[trackIndex], mixedMimeTypeSupport, withinViewport));
                }
                return builder.build();
            }
            // Every track gets a FallbackTrack carrying the payload string, with no viewport
            // check.
            default: {
                AdaptiveTrackConfig config = (AdaptiveTrackConfig) this.target;
                String str = (String) this.payload;
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    builder.add(new FallbackTrack(rendererIndex, trackGroup, trackIndex, config, formatSupport[trackIndex], str));
                }
                return builder.build();
            }
        }
    }

    /**
     * The frame argument is not read; the wrapper held in target is passed on to the payload
     * callback.
     */
    @Override
    public void forward(FrameListener frame) {
        ObjectWrapper wrapper = (ObjectWrapper) this.target;
        ImageCallback callback = (ImageCallback) this.payload;
        callback.forward(wrapper);
    }

    @Override
    public void invoke(Object object) {
        switch (this.kind) {
            case 6: {
                EventTicket eventTicket = (EventTicket) this.target;
                PlayerState state = (PlayerState) this.payload;
                ((EventListener2) object).onPlayerState(eventTicket, state);
                return;
            }
            case 8: {
                EventTicket eventTicket = (EventTicket) this.target;
                TimelineChange timelineChange = (TimelineChange) this.payload;
                ((EventListener2) object).onTimelineChange(eventTicket, timelineChange);
                return;
            }
            case 9: {
                EventTicket eventTicket = (EventTicket) this.target;
                Metadata metadata = (Metadata) this.payload;
                ((EventListener2) object).onMetadata(eventTicket, metadata);
                return;
            }
            case 10: {
                EventTicket eventTicket = (EventTicket) this.target;
                VideoSizeChange videoSizeChange = (VideoSizeChange) this.payload;
                ((EventListener2) object).onVideoSizeChange(eventTicket, videoSizeChange);
                return;
            }
            case 11: {
                EventTicket eventTicket = (EventTicket) this.target;
                PlaybackException playbackException = (PlaybackException) this.payload;
                ((EventListener2) object).onPlayerError(eventTicket, playbackException);
                return;
            }
            case 12: {
                EventTicket eventTicket = (EventTicket) this.target;
                TrackChange trackChange = (TrackChange) this.payload;
                ((EventListener2) object).onTrackChange(eventTicket, trackChange);
                return;
            }
            case 13: {
                EventTicket eventTicket = (EventTicket) this.target;
                Exception exc = (Exception) this.payload;
                ((EventListener2) object).onException(eventTicket, exc);
                return;
            }
            case 14: {
                EventTicket eventTicket = (EventTicket) this.target;
                MediaFormat2 mediaFormat = (MediaFormat2) this.payload;
                ((EventListener2) object).onMediaFormat(eventTicket, mediaFormat);
                int type = mediaFormat.type;
                return;
            }
            default: {
                EventTicket eventTicket = (EventTicket) this.target;
                Object obj = this.payload;
                ((EventListener2) object).onOutput(eventTicket, obj);
                return;
            }
        }
    }


    /**
     * Kind 15 falls to the default branch of invoke, which delivers the output object to onOutput.
     */
    public CallbackHandler(EventTicket eventTicket, Object output, long timeMs) {
        this.kind = 15;
        this.target = eventTicket;
        this.payload = output;
    }

    /**
     * Kind 17 is used by attachCompleter to submit GlRenderer initialization on this host.
     */
    public CallbackHandler(GlRendererHost glRendererHost, CaptureTypes captureTypes) {
        this.kind = 17;
        Map map = Collections.EMPTY_MAP;
        this.target = glRendererHost;
        this.payload = captureTypes;
    }

    /**
     * Kind 21 repeats kind 17's GlRenderer initialization for the second host type.
     */
    public CallbackHandler(GlRendererHost2 glRendererHost2, CaptureTypes captureTypes) {
        this.kind = 21;
        Map map = Collections.EMPTY_MAP;
        this.target = glRendererHost2;
        this.payload = captureTypes;
    }

    /**
     * Kind 29 reaches the default branch of attachCompleter, which casts target to ViewHost and
     * payload to the waiter list.
     */
    public CallbackHandler(androidx.camera.view.a controller, ViewHost viewHost, ArrayList arrayList) {
        this.kind = 29;
        this.target = viewHost;
        this.payload = arrayList;
    }
}
}
