// Copies of library internals (members and kinds that no app path reaches) split out of ObjectWrapper; its app
// part is unnamed/ObjectWrapper.java. Left out of the build: they need their libraries' internals (see the README).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;

// Multi-purpose wrapper; which methods are meaningful depends on the kind and the wrapped target.
public final class ObjectWrapperLibraryKinds implements Encodable, FrameListener, Closeable2, CodecInputQueue, VideoEncoderFactory, VideoSource2, Releasable2, Startable, Shutdownable, MessageFactory {

    /**
     * Only finalize reads kind; every other method just assumes target holds the type it casts to.
     */
    private final int kind;

    /**
     * The wrapped object, cast differently per method: a CameraSession for the image reader calls,
     * a MediaCodec for the queue calls, a MessageFactory array, a Provider, an AggregateState or a
     * SoftwareVideoEncoderFactory. Calling a method meant for another role fails its cast.
     */
    private Object target;

    /**
     * Leaves target null; of the methods here only getSoftwareEncoderFactory copes with a null
     * target, by filling it on first use.
     */
    public ObjectWrapperLibraryKinds(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 3 wraps a scale gesture handler and turns its enabled flag off as it is built.
     */
    public ObjectWrapperLibraryKinds(ScaleGestureHandler scaleGestureHandler) {
        this.kind = 3;
        this.target = scaleGestureHandler;
        scaleGestureHandler.enabled = false;
    }

    /**
     * Kind 18 keeps only the request; accept later sends it.
     */
    public ObjectWrapperLibraryKinds(ModuleInstallClient client, ApiFeatureRequest request) {
        this.kind = 18;
        this.target = request;
    }

    /**
     * A null image gives null, so the acquire methods pass an empty reader straight through.
     * Otherwise the result carries the image's width and height and its timestamp with empty tags.
     */
    public static ScanResult wrapImage(ImageProxy2 imageProxy2) {
        if (imageProxy2 == null) {
            return null;
        }
        return new ScanResult(imageProxy2, new Size(imageProxy2.getWidth(), imageProxy2.getHeight()), new FrameSource(new FrameMeta(null, ImageTags.EMPTY, imageProxy2.getImageInfo().getTimestamp())));
    }

    @Override
    public int getImageFormat() {
        return ((CameraSession) this.target).getImageFormat();
    }

    @Override
    public void accept(Object clientArg, Object resultArg) {
        // The parcel holds the callback binder, then the request, then a null binder, and goes out
        // as one-way transaction code 2. The write order must match what the receiving side reads.
        // The answer comes back through the callback built on the completion helper.
        com.google.android.gms.common.internal.a client = (ModuleInstallServiceClient) clientArg;
        TaskCompletionHelper completion = (TaskCompletionHelper) resultArg;
        StatusCallbackStub callback = new StatusCallbackStub(completion, 1);
        BaseServiceProxy service = (ModuleInstallServiceProxy) client.o();
        ApiFeatureRequest request = (ApiFeatureRequest) this.target;
        Parcel parcel = service.obtainParcel();
        ParcelWriter.writeBinder(parcel, callback);
        ParcelWriter.writeParcelable(parcel, request);
        parcel.writeStrongBinder(null);
        service.transactOneway(2, parcel);
    }

    @Override
    public ImageProxy2 acquireLatestImage() {
        return wrapImage(((CameraSession) this.target).acquireLatestImage());
    }

    /**
     * Both queue methods pass offset 0, so the input data must start at the beginning of the codec
     * buffer.
     */
    @Override
    public void queueSecureInputBuffer(int index, SampleCryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoData.platformCryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public ProtoMessageInfo messageInfoFor(Class<?> cls) {
        // Only the first two array entries are tried, in order, and the first that supports the
        // class answers.
        for (int i = 0; i < 2; i++) {
            MessageFactory factory = ((MessageFactory[]) this.target)[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        // Reached only when neither factory supports the class; the message then ends with the
        // class's full name.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override
    public void closeReader() {
        ((CameraSession) this.target).closeReader();
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        // Encoders and codec lists both come from the one software factory, which is created
        // lazily.
        return getSoftwareEncoderFactory().createEncoder(videoCodecInfo);
    }

    @Override
    public boolean isSupported(Class<?> cls) {
        for (int i = 0; i < 2; i++) {
            if (((MessageFactory[]) this.target)[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void finalize() throws Throwable {
        // For kind 4 the finally block makes the call on the wrapped object run even if
        // super.finalize throws.
        switch (this.kind) {
            case 4:
                io.netty.buffer.e cache = (io.netty.buffer.e) this.target;
                try {
                    super.finalize();
                    return;
                } finally {
                    cache.f(true);
                }
            default:
                super.finalize();
                return;
        }
    }

    /**
     * flush, waitUntilIdle, shutdown and start are empty, so they return at once.
     */
    @Override
    public void flush() {
    }

    @Override
    public void waitUntilIdle() {
    }

    @Override
    public Object get() {
        // Each call builds a new helper from the provider's context, with the schema version and a
        // fixed database name; nothing is cached here.
        return new EventDatabaseHelper((Context) ((Provider) this.target).get(), EventDatabaseHelper.SCHEMA_VERSION, "com.google.android.datatransport.events");
    }

    @Override
    public int getHeight() {
        return ((CameraSession) this.target).getHeight();
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return getSoftwareEncoderFactory().getSupportedCodecs();
    }

    @Override
    public Surface getSurface() {
        return ((CameraSession) this.target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((CameraSession) this.target).getWidth();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((CameraSession) this.target).clearOnImageAvailableListener();
    }

    @Override
    public void openUserInfo() {
        androidx.fragment.app.n fragment = (MeetingHolder) this.target;
        Context context = fragment.getContext();
        int noValue = UserInfoFlutterActivity.NO_VALUE;
        // Request code 1 is what the holder's activity-result handler gets back when the user info
        // screen closes.
        fragment.startActivityForResult(new Intent(context, UserInfoFlutterActivity.class), 1);
    }

    @Override
    public int getMaxImages() {
        return ((CameraSession) this.target).getMaxImages();
    }

    @Override
    public boolean encode(Object data, File file, DecodeOptions decodeOptions) {
        InputStream inputStream = (InputStream) data;
        AggregateState aggregateState = (AggregateState) this.target;
        // A 65536-byte buffer is borrowed from the pool and returned in finally on every path. A
        // 100000-byte stream is copied in two reads, 65536 then 34464 bytes, before read returns
        // -1.
        byte[] buffer = (byte[]) aggregateState.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        // Closing before returning true makes a failed close count as a failed
                        // encode; finally closes the stream again and ignores any error.
                        outputStream.close();
                        return true;
                    }
                }
            } catch (IOException e) {
                // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is on for
                // this tag.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                // The input stream is never closed here; it stays with the caller on success and
                // on failure.
                return false;
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            aggregateState.put(buffer);
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single factory, which target then keeps
     * as a cache.
     */
    public synchronized VideoEncoderFactory getSoftwareEncoderFactory() {
        if (((SoftwareVideoEncoderFactory) this.target) == null) {
            this.target = new SoftwareVideoEncoderFactory();
        }
        return (SoftwareVideoEncoderFactory) this.target;
    }

    /**
     * The session gets a CallbackHandler holding this wrapper and the caller's callback, not the
     * callback itself.
     */
    @Override
    public void setOnImageAvailableListener(ImageCallback imageCallback, Executor executor) {
        ((CameraSession) this.target).setOnImageAvailableListener(new CallbackHandler(28, this, imageCallback), executor);
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public ImageProxy2 acquireNextImage() {
        // Wrapped the same way as acquireLatestImage, so null stays null.
        return wrapImage(((CameraSession) this.target).acquireNextImage());
    }
}
