/*
 * Implements many unrelated interfaces in one class: subtitle format support and parser creation,
 * bitmap and byte helpers, CharSequence hashing and equality, image request building, and a
 * transport backend configuration. The six shared instances differ only in variant, which only get
 * reads, so every other method behaves the same on any instance. supportsFormat, getSubtitleKind
 * and createParser accept the same eight MIME types and have to be changed together. Several
 * callbacks have empty bodies.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.media3.common.Format;

import com.selvanor.chat.im.dto.MsgType;
import com.facebook.imagepipeline.request.ImageRequest$CacheChoice;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.modules.fresco.ImageCacheControl;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig$Flag;

import io.netty.util.internal.PlatformDependent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class VariantFactory implements CoroutineContextKey, ScaleProvider, MenuCallback, DecoderFactory, ExtractorFactory, SubtitleFactory, MsgType, TrackFactory, Closeable2, ClockFactory, ViewFactory, ContextFactory, ResourceFactory, PoolFactory {

    /**
     * Read only by get(), to choose which object it builds.
     */
    public final int variant;

    public VariantFactory(int variant) {
        this.variant = variant;
    }

    public static final VariantFactory VARIANT_0 = new VariantFactory(0);
    public static final VariantFactory VARIANT_1 = new VariantFactory(1);
    public static final VariantFactory VARIANT_2 = new VariantFactory(2);
    public static final VariantFactory VARIANT_3 = new VariantFactory(3);
    public static final VariantFactory VARIANT_4 = new VariantFactory(4);
    public static final VariantFactory VARIANT_5 = new VariantFactory(5);

    // Feeds the event to the tracker in raw screen coordinates, then restores its location.
    public static final void addMovementRaw(VelocityTracker tracker, MotionEvent event) {
        // Offset from view-local to raw screen coordinates; for example, raw 500 and local 120
        // give 380.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        event.offsetLocation(offsetX, offsetY);
        KotlinIntrinsics.checkNotNull(tracker);
        tracker.addMovement(event);
        // Undoing the shift returns the event to how the caller passed it, so later handlers still
        // see view-local coordinates.
        event.offsetLocation(-offsetX, -offsetY);
    }

    /**
     * Sets each element to 0.0 in place. An empty array is left as it is, and a null one throws
     * NullPointerException.
     */
    public static final void clear(double[] values) {
        int length = values.length;
        for (int i = 0; i < length; i++) {
            values[i] = 0.0;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // Recycling frees the pixel memory, so the caller must not draw or read this bitmap
        // afterwards.
        bitmap.recycle();
    }

    @Override
    public long getUnknownLength(SeekableInput dataReader) {
        // Returns -1 for any input, so the length is always reported as unknown.
        return -1L;
    }

    @Override
    public void onLevelChanged(int level) {
        return;
    }

    @Override
    public int getSubtitleKind(Format format) {
        String sampleMimeType = format.sampleMimeType;

        // A null MIME type is rejected before the switch, which would otherwise throw
        // NullPointerException on a null string.
        if (sampleMimeType == null) {
            throw new IllegalArgumentException(StringUtil.concat("Unsupported MIME type: ", sampleMimeType));
        }
        int kind;
        // Example: "text/vtt" gives 1 and "application/pgs" gives 2. Any type outside these eight
        // throws.
        switch (sampleMimeType) {
            case "text/x-ssa":
            case "application/x-subrip":
            case "text/vtt":
            case "application/ttml+xml":
                kind = 1;
                break;
            case "application/x-mp4-vtt":
            case "application/dvbsubs":
            case "application/pgs":
            case "application/x-quicktime-tx3g":
                kind = 2;
                break;
            default:
                throw new IllegalArgumentException(StringUtil.concat("Unsupported MIME type: ", sampleMimeType));
        }
        return kind;
    }

    @Override
    public SubtitleParser createParser(Format format) {
        String sampleMimeType = format.sampleMimeType;
        List initializationData = format.initializationData;
        // A null MIME type skips the switch and reaches the throw at the end.
        if (sampleMimeType != null) {
            switch (sampleMimeType) {
                case "application/dvbsubs": {
                    DvbSubtitleParser parser = new DvbSubtitleParser(0);
                    // initializationData must be non-empty with a byte array first. Two unsigned
                    // 16-bit values are read from it in order: the composition page, then the
                    // ancillary page.
                    ByteReader reader = new ByteReader((byte[]) initializationData.get(0));
                    int compositionPage = reader.readUnsignedShort();
                    int ancillaryPage = reader.readUnsignedShort();
                    // The stroke paint overwrites destination pixels (SRC), while the fill paint
                    // draws only beneath what is already there (DST_OVER).
                    Paint strokePaint = new Paint();
                    parser.strokePaint = strokePaint;
                    strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    strokePaint.setPathEffect(null);
                    Paint fillPaint = new Paint();
                    parser.fillPaint = fillPaint;
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    fillPaint.setPathEffect(null);
                    parser.canvas = new Canvas();
                    parser.displayBounds = new DisplayBounds(719, 575, 0, 719, 0, 575);
                    // The four-entry palette is given inline; the larger ones are generated.
                    parser.colorTable = new ColorTable(0, new int[]{0, -1, -16777216, -8421505},
                            DvbSubtitleParser.fourBitPalette(), DvbSubtitleParser.eightBitPalette());
                    // Keeps both page ids read above.
                    parser.pages = new PageIds(compositionPage, ancillaryPage);
                    return parser;
                }
                case "application/pgs":
                    return new PgsParser(3);
                case "application/x-mp4-vtt":
                    return new Mp4WebvttParser(24);
                case "text/vtt":
                    return new WebvttParser();
                case "application/x-quicktime-tx3g":
                    // The tx3g and SSA parsers receive the whole initializationData list; the
                    // other parsers here take none.
                    return new Tx3gParser(initializationData);
                case "text/x-ssa":
                    return new SsaParser(initializationData);
                case "application/x-subrip":
                    return new SubripParser();
                case "application/ttml+xml":
                    return new TtmlParser();
                default:
                    break;
            }
        }
        // Reached for null and for every MIME type not matched above, with the same message that
        // getSubtitleKind uses.
        throw new IllegalArgumentException(StringUtil.concat("Unsupported MIME type: ", sampleMimeType));
    }

    @Override
    public void setItemChecked(MenuBuilder item, boolean selected) {
        return;
    }

    @Override
    public boolean canSelectItem(MenuBuilder menuItemImpl) {
        return false;
    }

    @Override
    public void onFirstFrameRendered() {
        return;
    }

    @Override
    public void onSeek(long j) {
        return;
    }

    @Override
    public RecyclablePool wrapBuffer(RecyclablePool ref, DecodeOptions options) {
        // ref must hold an AnimatedDrawable whose loader is a FrameLoader, or these casts throw
        // ClassCastException. The decoder's data is taken as a read-only view.
        ByteBuffer byteBuffer = ((FrameLoader) ((AnimatedDrawable) ref.get()).state.loader).decoder.data.asReadOnlyBuffer();
        AtomicReference bufferRef = BufferArrays.bufferRef;
        ArraySlice readOnlyArrayBuffer;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            readOnlyArrayBuffer = new ArraySlice(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            readOnlyArrayBuffer = null;
        }
        byte[] array;
        // The backing array is reused without copying only when the slice starts at offset 0 and
        // its limit covers the whole array; otherwise the bytes are copied.
        if (readOnlyArrayBuffer != null && readOnlyArrayBuffer.offset == 0 && readOnlyArrayBuffer.limit == readOnlyArrayBuffer.data.length) {
            array = byteBuffer.array();
        } else {
            // A separate view is repositioned, so setting position 0 does not move byteBuffer.
            // Copying from 0 to the limit takes the whole content, whatever the original position
            // was.
            ByteBuffer linT = byteBuffer.asReadOnlyBuffer();
            array = new byte[linT.limit()];
            ((Buffer) linT).position(0);
            linT.get(array);
        }
        return new FileOrBitmapResource(array);
    }

    @Override
    public void release() {
        return;
    }

    @Override
    public Object get() {
        // Variant 15 yields a wrapper around a single-thread executor. Every other variant builds
        // the transport backend factory below.
        switch (variant) {
            case 15: return new SingletonThree(Executors.newSingleThreadExecutor());
            default: {
                ConfigBuilder builder = new ConfigBuilder(28);
                HashMap backendConfigs = new HashMap();

                // Define transport backend configurations.
                Priority pa = Priority.DEFAULT; BackendConfig bon;
                // Each priority gets its own config. The first value is 30000 for DEFAULT, 1000
                // for HIGHEST and 86400000 for VERY_LOW; the second is 86400000 for all three.
                // Only VERY_LOW carries the DEVICE_IDLE flag.
                bon = new BackendConfig(30000L, 86400000L, Collections.emptySet());
                backendConfigs.put(pa, bon);
                pa = Priority.HIGHEST;
                bon = new BackendConfig(1000L, 86400000L, Collections.emptySet());
                backendConfigs.put(pa, bon);
                pa = Priority.VERY_LOW;
                SchedulerConfig$Flag[] flags = {SchedulerConfig$Flag.DEVICE_IDLE};
                bon = new BackendConfig(86400000L, 86400000L,
                        Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags))));
                backendConfigs.put(pa, bon);

                // Check all necessary priorities have a configuration.
                if (backendConfigs.keySet().size() < Priority.values().length) {
                    // The map has one key per priority put above, so this throws whenever Priority
                    // declares more constants than the three configured.
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                Map uploaderMap = new HashMap();
                return new BackendFactory(builder, backendConfigs);
            }
        }
    }

    @Override
    public boolean supportsFormat(Format format) {
        String sampleMimeType = format.sampleMimeType;
        // Objects.equals makes a null MIME type return false rather than throw.
        return Objects.equals(sampleMimeType, "text/x-ssa")
                || Objects.equals(sampleMimeType, "text/vtt")
                || Objects.equals(sampleMimeType, "application/x-mp4-vtt")
                || Objects.equals(sampleMimeType, "application/x-subrip")
                || Objects.equals(sampleMimeType, "application/x-quicktime-tx3g")
                || Objects.equals(sampleMimeType, "application/pgs")
                || Objects.equals(sampleMimeType, "application/dvbsubs")
                || Objects.equals(sampleMimeType, "application/ttml+xml");
    }

    @Override
    public PointF toPointF(AspectConfig config, int index) {
        // index does not affect the result; both coordinates come from the config's scale values.
        return new PointF(config.scaleX, config.scaleY);
    }

    @Override
    public int hashCodeOf(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        // Null hashes to 0, so hashCodeOf accepts null.
        if (charSequence == null) {
            return 0;
        }
        // TextSequence instances use their own hashCode. Any other CharSequence is hashed with
        // Netty's ASCII hash over its characters.
        return charSequence instanceof TextSequence
                ? charSequence.hashCode()
                : PlatformDependent.hashCodeAscii(charSequence);
    }

    @Override
    public Object createWrapper(EventHandler2 handler) {
        return new SlicedByteBuf(handler);
    }

    @Override
    public boolean equalsCharSequence(Object obj, Object obj2) {
        return TextSequence.contentEquals((CharSequence) obj, (CharSequence) obj2);
    }

    @Override
    public SeekMap createClock() {
        return new SeekMapAdapter(-9223372036854775807L);
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config reference) {
        return Bitmap.createBitmap(width, height, reference);
    }

    @Override
    public Bitmap createBlankBitmap(int width, int height, Bitmap.Config refVar) {
        // Same as createBitmap: width, height and config go straight to Bitmap.createBitmap.
        return Bitmap.createBitmap(width, height, refVar);
    }

    @Override
    public byte[] copyBytes(int offset, int length, byte[] bArr) {
        byte[] byteArray = new byte[length];
        // Copies the range from offset up to offset + length; for example, offset 2 and length 3
        // on a 5-byte array yields its last three bytes. A negative length fails at allocation,
        // and a range past the end throws IndexOutOfBoundsException.
        System.arraycopy(bArr, offset, byteArray, 0, length);
        return byteArray;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES, which fills signatures. An unknown package name
        // throws NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    public static final String toMimeType(String str) {
        switch (str) {
            case "audio": return "audio/*";
            case "video": return "video/*";
            case "image": return "image/*";
            case "dir": return "dir";
            case "media": return "media";
            case "any": return "*/*";
            case "custom": return "*/*";
            default: return null;
        }
    }

    @Override
    public RequestSpec createRequest(Uri uri, HashMap hashMap, final ImageRequest$CacheChoice imageCacheChoice) {
        // headers and cacheChoice are checked for null here and throw if missing; uri is passed on
        // unchecked.
        KotlinIntrinsics.checkNotNullParameter(hashMap, "headers");
        KotlinIntrinsics.checkNotNullParameter(imageCacheChoice, "cacheChoice");
        final RequestBuilder forUri = RequestBuilder.forUri(uri);
        forUri.cacheChoice = imageCacheChoice;
        JavaOnlyMap javaOnlyMap = new JavaOnlyMap();
        // Each header entry is copied as a String pair, so a non-String key or value fails the
        // cast.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            javaOnlyMap.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // Cache control is always DEFAULT, whatever the caller passes in.
        ImageCacheControl imageCacheControl = ImageCacheControl.DEFAULT;
        KotlinIntrinsics.checkNotNullParameter(imageCacheControl, "cacheControl");
        return new RequestWrapper(forUri, javaOnlyMap, imageCacheControl);
    }
}
