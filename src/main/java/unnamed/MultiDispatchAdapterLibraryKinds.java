// Copy of library internals (CameraX, media3, Gson, Firebase datatransport, Material, AppCompat SearchView, React Native, the mobile_scanner plugin and an unidentified BeatInfo library) split out of MultiDispatchAdapter; left out of the build: no app path reaches these roles and the served libraries hold the real ones.
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Metadata;

import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.facebook.react.devsupport.BridgeDevSupportManager;
import com.facebook.react.devsupport.interfaces.BundleLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Adapts one target object to many library callback interfaces, and kind picks the role when one
 * interface method serves more than one. Each method casts target to the type its role expects, so
 * an instance built with a target of another type fails with ClassCastException only when that
 * method is called. Methods without a switch ignore kind entirely. The roles cover camera shutdown
 * and QR frame decoding, CMCD config creation, reflective object construction, a gzip JSON
 * transport request, player listener events and a few view callbacks.
 */
public final class MultiDispatchAdapterLibraryKinds implements CompleterResolver, BeatInfoListener, BundleLoadCallback, CmcdConfigFactory, ImageFrameAnalyzer, RequestSender, FrameReadyListener, ResultCallback, ListenerEvent, ObjectConstructor, OnCloseCallback, MediaDrmProvider, DataSourceFactory, PlayerEvent, TrackInfoFactory, ViewCommand, TouchExplorationListener, SearchSource {
    /**
     * Chooses the branch in the switching methods: attachCompleter uses 6, 7 and anything else;
     * construct uses 13 and anything else; invoke uses 23 to 28 and anything else.
     */
    public final int kind;
    /**
     * The object every role acts on; its runtime type must match the cast in whichever method is
     * called.
     */
    public final Object target;

    public MultiDispatchAdapterLibraryKinds(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    /**
     * Connects the completer to asynchronous work and returns a label for that future: kind 6 only
     * stores it, kind 7 starts shutdown and attaches it to the deinit future, and any other kind
     * hands it to a coroutine job.
     */
    @Override
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        switch (kind) {
            case 6:
                CameraRepository cameraRepository = (CameraRepository) this.target;
                synchronized (cameraRepository.lock) {
                    // This branch does not complete anything; it only stores the completer under
                    // the repository lock, and kind 7 reaches it through FutureAdapters.getFuture
                    // when it builds the deinit future.
                    cameraRepository.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 7:
                androidx.camera.core.b camera = (androidx.camera.core.b) this.target;
                camera.n.f();
                // getValue is called only after isInitialized reports true, so shutdown never
                // creates a rotation tracker just to disable it.
                if (camera.o.isInitialized()) {
                    RotationTracker rotationTracker = (RotationTracker) camera.o.getValue();
                    synchronized (rotationTracker.lock) {
                        rotationTracker.orientationListener.disable();
                        rotationTracker.listeners.clear();
                        // The listener clear and the rotation reset to -1 happen together inside
                        // the tracker lock, so no other holder of that lock sees one without the
                        // other.
                        rotationTracker.rotation = -1;
                    }
                }
                CameraRepository repository = camera.a_3;
                PendingFuture future;
                synchronized (repository.lock) {
                    // With no cameras, an existing deinit future is reused, or an already-done
                    // future when there is none, so shutting down twice finishes at once the
                    // second time.
                    if (repository.cameras.isEmpty()) {
                        future = repository.deinitFuture;
                        if (future == null) {
                            future = ImmediateFuture.done;
                        }
                    } else {
                        // With cameras open, the deinit future is created at most once and kept on
                        // the repository; every camera is copied to the releasing set and
                        // released, and the map is cleared so a later call takes the empty branch.
                        future = repository.deinitFuture;
                        if (future == null) {
                            future = FutureAdapters.getFuture(new MultiDispatchAdapterLibraryKinds(repository, 6));
                            repository.deinitFuture = future;
                        }
                        repository.releasingCameras.addAll(repository.cameras.values());
                        for (InternalCamera cameraInternal : (Collection<InternalCamera>) repository.cameras.values()) {
                            cameraInternal.release().addListener(new DispatchTask3(21, repository, cameraInternal), SlideDirection.getExecutor());
                        }
                        repository.cameras.clear();
                    }
                }
                // The completer passed in is not completed here; it is wrapped in a task that is
                // added as a listener on whichever future was chosen above.
                future.addListener(new DispatchTask3(23, camera, completer), camera.d);
                return "CameraX shutdownInternal";
            // Any kind other than 6 or 7 treats target as a coroutine job and registers a handler
            // that wraps the completer.
            default:
                ((kotlinx.coroutines.c) this.target).i(new DispatchFunction2(completer, 2));
                return "Job.asListenableFuture";
        }
    }

    /**
     * Hands the beat info straight to the dispatcher's listener, with no filtering or copying.
     */
    @Override
    public void forward(BeatInfo beatInfo) {
        BeatDispatcher dispatcher = (BeatDispatcher) target;
        dispatcher.listener.forward(beatInfo);
    }

    /**
     * Builds one CMCD config per media item, using the item's media id as content id and a request
     * config tied to the same dispatcher.
     */
    @Override
    public CmcdConfig createCmcdRequest(MediaEntry mediaItem) {
        MultiDispatcher multiDispatcher = (MultiDispatcher) target;
        // A new random session id is made on every call, so two configs for the same item differ
        // in session id.
        String sessionId = UUID.randomUUID().toString();
        String contentId = mediaItem.mediaId;
        CmcdRequestConfig requestConfig = new CmcdRequestConfig(multiDispatcher, 8);
        int transmissionMode = ((CmcdOptions) multiDispatcher.target).mode;
        // Modes 0 and 1 pass through unchanged; any other value, for example 2, logs a warning and
        // becomes 0.
        switch (transmissionMode) {
            case 0:
                break;
            case 1:
                transmissionMode = 1;
                break;
            default:
                Logger2.warn("CMCDConfig", "Unsupported mode: " + transmissionMode + ", fallback on MODE_REQUEST_HEADER");
                transmissionMode = 0;
                break;
        }
        return new CmcdConfig(sessionId, contentId, requestConfig, transmissionMode);
    }

    /**
     * Decodes one camera frame only while scanning is on, not paused and a decoder exists, posts
     * the result, and then closes the frame whether or not it was decoded.
     */
    @Override
    public void onImageAvailable(ImageFrame imageReaderProxy) {
        QRCodeResult qrCodeResult;
        QrCodeAnalyzer scanner = (QrCodeAnalyzer) this.target;
        if (scanner.scanning && !scanner.paused) {
            QrDecoder decoder = scanner.decoder;
            if (decoder != null) {
                int orientation = scanner.orientation;
                // Only this format is decoded, and only its first plane, which is copied out of
                // the buffer into a new byte array.
                if (imageReaderProxy.image.getFormat() == 35) {
                    ByteBuffer buffer = imageReaderProxy.image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    int width = imageReaderProxy.width;
                    int height = imageReaderProxy.height;
                    // For orientation 1 the plane is rotated and the decoder gets height and width
                    // swapped; any other orientation decodes the bytes as they came.
                    if (orientation == 1) {
                        // Rotate the luminance plane by 90 degrees.
                        byte[] rotated = new byte[data.length];
                        for (int row = 0; row < height; row++) {
                            for (int col = 0; col < width; col++) {
                                // Source pixel (row, col) lands at col*height + height - 1 - row;
                                // with width 4 and height 2, pixel (0,0) goes to index 1 and pixel
                                // (1,3) to index 6, both inside the 8-byte array.
                                rotated[(col * height) + (height - row) - 1] = data[(row * width) + col];
                            }
                        }
                        qrCodeResult = decoder.decode(height, width, rotated);
                    } else {
                        qrCodeResult = decoder.decode(width, height, data);
                    }
                } else {
                    int format = imageReaderProxy.image.getFormat();
                    String message = "imageFormat: " + format;
                    Log.w(LogTag.get(), String.valueOf(message));
                    qrCodeResult = null;
                }
                // The null result from an unsupported format is posted too, so observers also hear
                // about frames that gave nothing.
                scanner.results.post(qrCodeResult);
            }
        }
        imageReaderProxy.close();
    }

    /**
     * Kind 13 builds the object through a stored no-arg Constructor; any other kind passes a Class
     * to the Gson helper instead.
     */
    @Override
    public Object construct() {
        switch (kind) {
            case 13:
                Constructor noArgConstructor = (Constructor) target;
                return ConstructorConstructor.s(noArgConstructor);
            default:
                Class rawType = (Class) target;
                return ConstructorConstructor.e(rawType);
        }
    }

    /**
     * Posts one log batch as gzip-compressed JSON and maps the reply to a TransportResponse: a
     * redirect carries the Location URL, a 200 carries the server's next-request wait time, and
     * any other status carries only its code. Connection or encoding failures while writing become
     * synthetic 500 and 400 responses; failures after the body is sent reach the caller as
     * IOException.
     */
    public TransportResponse sendRequest(FieldSchema2 request) throws IOException {
        CctBackend backend = (CctBackend) target;
        URL url = (URL) request.url;
        String tag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", new Object[]{url}));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        // Connect timeout is fixed at 30000 ms; the read timeout comes from the backend.
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the status check
        // below and is returned with its Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is added only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    GroupChatHelper encoder = backend.dataEncoder;
                    LogRequestBatch batch = (LogRequestBatch) request.body;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    EncoderConfig config = (EncoderConfig) encoder.config;
                    JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    context.add(batch);
                    context.close();
                    // The JSON writer is flushed before gzipStream is closed, so buffered text
                    // reaches the compressor before the gzip stream ends.
                    context.jsonWriter.flush();
                } catch (Throwable th) {
                    // These nested catches close the stream on failure and attach any close error
                    // as suppressed, so the original exception is the one rethrown.
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                gzipStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOException subclasses, so this catch
            // has to come first to map them to 500 instead of 400.
            AacHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0);
        } catch (EncodingException | IOException e2) {
            // Any other I/O or encoding failure while writing the body is reported as status 400
            // with no URL and zero wait.
            AacHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new TransportResponse(400, null, 0L);
        }
        // The status is read only after the body stream is closed; an IOException here is outside
        // the try above and reaches the caller.
        int responseCode = httpURLConnection.getResponseCode();
        Integer code = responseCode;
        String statusTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", new Object[]{code}));
        }
        AacHelper.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        AacHelper.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only these three codes count as redirects; a 303 or 308, for example, falls through to
        // the non-200 branch.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
        }
        // For example a 404 or 503 returns just that code, with no URL and zero wait.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        TransportResponse response;
        try {
            // The body is unwrapped from gzip only when the response declares gzip encoding;
            // otherwise it is read as plain text.
            InputStream gzipInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only nextRequestWaitMillis is kept from the parsed body.
                response = new TransportResponse(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(gzipInputStream))).nextRequestWaitMillis);
            } catch (Throwable th) {
                if (gzipInputStream != null) {
                    try {
                        gzipInputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    /**
     * Makes one SelectableTrack per track in the group, pairing index i with tracks[i], so tracks
     * needs at least group.length entries.
     */
    @Override
    public ImmutableList createTrackInfos(int rendererIndex, MediaTrackGroup group, int[] tracks) {
        SelectorParameters parameters = (SelectorParameters) target;
        ImmutableListBuilder builder = ImmutableList.builder();
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            builder.add(new SelectableTrack(rendererIndex, group, trackIndex, parameters, tracks[trackIndex]));
        }
        return builder.build();
    }

    /**
     * Any image acquired here is logged as discarded and closed, so it does not stay held by the
     * reader.
     */
    @Override
    public void onFrame(FrameListener imageReader) {
        try {
            try {
                AutoCloseable image = imageReader.acquireLatestImage();
                CameraLogger.debug("CaptureNode", new StringBuilder("OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = ").append(image == null).toString());
                if (image != null) {
                    MainThreadCheck.verify();
                    CameraLogger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                    image.close();
                }
            } catch (IllegalStateException e) {
                // ignored
            }
        } catch (Throwable thrown) {
            // Every other throwable, checked ones included, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public DrmBridge acquireMediaDrm(UUID uuid) {
        FixedMediaDrm drm = (FixedMediaDrm) target;
        MaterialUtils.checkNotNullParameter(uuid, "it");
        return drm;
    }

    /**
     * Delivers one stored player event to the given listener; kind picks both the listener method
     * and the type of target, and any kind outside 23 to 28 is treated as a video size change.
     */
    @Override
    public void invoke(Object callback) {
        switch (kind) {
            case 23:
                PlayerMediaMetadata mediaMetadata = (PlayerMediaMetadata) target;
                ((PlayerListener) callback).onMediaMetadataChanged(mediaMetadata);
                return;
            case 24:
                PlayerAudioAttributes audioAttributes = (PlayerAudioAttributes) target;
                ((PlayerListener) callback).onAudioAttributesChanged(audioAttributes);
                return;
            case 25:
                TrackSelectionParams selectionParameters = (TrackSelectionParams) target;
                ((PlayerListener) callback).onTrackSelectionParametersChanged(selectionParameters);
                return;
            case 26:
                CueGroupData cues = (CueGroupData) target;
                ((PlayerListener) callback).onCues(cues);
                return;
            case 27:
                // Kind 27 reads the metadata from the holder's player when the event is delivered,
                // not from a value stored earlier.
                PlayerHolder holder = (PlayerHolder) target;
                ((PlayerListener) callback).onMediaMetadataChanged(holder.player.mediaMetadata);
                return;
            case 28:
                Metadata metadata = (Metadata) target;
                ((PlayerListener) callback).onMetadata(metadata);
                return;
            default:
                PlayerVideoSize videoSize = (PlayerVideoSize) target;
                ((PlayerListener) callback).onVideoSizeChanged(videoSize);
                return;
        }
    }

    /**
     * Every call returns the same asset source rather than a new data source.
     */
    @Override
    public ReadableDataSource createDataSource() {
        return (AssetSource) target;
    }

    /**
     * The view argument is not used; the result is whatever the handle view's own method returns.
     */
    @Override
    public boolean perform(View it) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
        int m = BottomSheetDragHandleView.m;
        return handleView.b();
    }

    /**
     * Calls the controller's own close listener first, then unregisters the back callback; returns
     * that listener's answer, or false when none is set.
     */
    @Override
    public boolean onClose() {
        SearchController controller = (SearchController) target;
        OnCloseCallback onCloseCallback = controller.onCloseListener;
        boolean handled = false;
        if (onCloseCallback != null) {
            handled = onCloseCallback.onClose();
        }
        BackHandlerRegistration registration = controller.backHandler;
        // The registered flag stops the callback being removed a second time on a later close.
        if (registration.registered) {
            ((BackCallback) registration.callback).remove();
            registration.registered = false;
        }
        return handled;
    }

    @Override
    public void onSuccess() {
        BridgeDevSupportManager.D((BridgeDevSupportManager) target);
    }

    /**
     * Acts only when an edit text is attached and its input type is 0; the end icon then gets
     * accessibility importance 2 while touch exploration is on and 1 while it is off.
     */
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownIconDelegate delegate = (DropdownIconDelegate) target;
        TextView textView = delegate.editText;
        if (textView != null) {
            if (textView.getInputType() != 0) {
                return;
            }
            View view = delegate.endIconView;
            int importance = enabled ? 2 : 1;
            WeakHashMap weakHashMap = ContentInsertHelper.animators;
            view.setImportantForAccessibility(importance);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged and the
        // declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
