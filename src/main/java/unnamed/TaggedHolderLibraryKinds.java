// Copies of library internals (members and kinds that no app path reaches) split out of TaggedHolder; its app
// part is unnamed/app/TaggedHolder.java. Left out of the build: they need their libraries' internals (see the README).
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.os.Handler;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.camera.core.ProcessingException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult$FrameType;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.channels.spi.AbstractSelector;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.EmptyList;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import okio.ByteString;

/**
 * One holder class serves many unrelated roles. The constructor picks a kind and fills primary and
 * secondary with the objects for that role. Each method casts those two fields to the types it
 * expects, so calling a method on an instance built for a different kind ends in a
 * ClassCastException.
 */
public final class TaggedHolderLibraryKinds implements DismissDragListener, FileEventListener, ResultCallback, MeetingDeleteCallback, CompletionListener4, ValueStore, MeetingRequestCallback, ConferenceSink, ByteEncrypter {
    // Parity patterns of the five extension digits, indexed by check digit.
    public static final int[] CHECK_DIGIT_ENCODINGS = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};

    /**
     * Only onSuccess branches on this value: 12 takes the surface-output path and any other value
     * takes the meeting-deletion path.
     */
    private final int kind;
    /**
     * Untyped slot whose content depends on the constructor, for example the counter array for
     * decodeRow or the ValueStore that the cache methods delegate to.
     */
    private Object primary;
    private Object secondary;

    /**
     * Escapes each name as a JSON string and keeps its bytes (without the opening quote) as a lookup key.
     */
    public static TaggedHolder optionsOf(String... names) {
        try {
            // Each name gets its own key at the same index, so position i in the options matches
            // names[i].
            ByteString[] strings = new ByteString[names.length];
            Utf8Buffer buffer = new Utf8Buffer();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                // Per-character replacement table for code points below 0x80; a null entry means
                // the character is copied unchanged.
                String[] replacements = com.airbnb.lottie.parser.moshi.a.e;
                // Byte 34 is the double quote that opens the JSON string.
                buffer.writeByte(34);
                int length = name.length();
                int last = 0;
                for (int j = 0; j < length; j++) {
                    char charAt = name.charAt(j);
                    String replacement;
                    // ASCII characters are looked up in the table; U+2028 and U+2029 are escaped
                    // explicitly; every other character is copied as is.
                    if (charAt < '\u0080') {
                        replacement = replacements[charAt];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (charAt == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (charAt != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    if (last < j) {
                        buffer.writeUtf8Range(last, j, name);
                    }
                    buffer.writeUtf8(replacement);
                    last = j + 1;
                }
                if (last < length) {
                    buffer.writeUtf8Range(last, length, name);
                }
                buffer.writeByte(34);
                // Discards the opening quote, so the key keeps only the escaped text and the
                // closing quote. readByteString(size) then drains the buffer, leaving it empty for
                // the next name.
                buffer.readByte();
                strings[i] = buffer.readByteString(buffer.size);
            }
            return new TaggedHolder(21, names.clone(), ByteStringOptions.of(strings));
        } catch (IOException e) {
            // An IOException from the buffer writes is rethrown unchecked, so callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    public static AnimatedImageHolder decodeAnimatedWebp(ImageDecoder.Source source, int width, int height, DecodeSettings settings) throws IOException {
        // The header listener receives the requested size and settings before decoding starts.
        Drawable drawable = ImageDecoder.decodeDrawable(source, new SizeHeaderListener(width, height, settings));
        // A still image, or any drawable that is not animated, is rejected here, so the returned
        // holder always wraps an AnimatedImageDrawable.
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated webp, failing: " + drawable);
        }
        return new AnimatedImageHolder((AnimatedImageDrawable) drawable, 0);
    }

    public void abandonAudioFocus() {
        xyz.lanreria.audioplayers.player.a player = (xyz.lanreria.audioplayers.player.a) primary;
        // Focus is given up only when the player's c.e is non-zero and a request object has been
        // stored; otherwise nothing happens.
        if (player.c.e != 0) {
            AudioFocusRequest request = (AudioFocusRequest) secondary;
            if (request != null) {
                player.a.a().abandonAudioFocusRequest(request);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The defStyleRes argument is 0, so only the theme and defStyleAttr supply default values.
        TypedArray array = ((EditText) primary).getContext().obtainStyledAttributes(attrs, StyleableAttrs.EDIT_TEXT, defStyleAttr, 0);
        boolean enabled;
        try {
            // Enabled defaults to true when attribute index 14 is absent.
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            // The array is recycled in a finally block before the flag is applied, so it is
            // released even if reading the attribute throws.
            array.recycle();
        }
        setEnabled(enabled);
    }

    public EmojiInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        GroupChatHelper thisHelper = (GroupChatHelper) secondary;
        // A null connection is returned as null; nothing is wrapped around it.
        if (connection != null) {
            LocaleResult target = (LocaleResult) thisHelper.target;
            // An existing EmojiInputConnection is not wrapped again, which avoids nested wrappers
            // when this is called repeatedly.
            if (!(connection instanceof EmojiInputConnection)) {
                connection = new EmojiInputConnection((EditText) target.editText, connection, info);
            }
        }
        return (EmojiInputConnection) connection;
    }

    public void setEnabled(boolean enabled) {
        EmojiInputWatcher watcher = (EmojiInputWatcher) ((LocaleResult) ((GroupChatHelper) secondary).target).textWatcher;
        // Setting the same value twice is a no-op, so the callback is removed at most once per
        // change.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiLoader loader = EmojiLoader.get();
                EmojiInitCallback callback = watcher.initCallback;
                Checks.checkNotNull(callback, "initCallback cannot be null");
                // The loader's callback list is shared, so the removal happens under its write
                // lock.
                ReentrantReadWriteLock lock = loader.lock;
                lock.writeLock().lock();
                try {
                    loader.callbacks.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            // Enabling reapplies the loader's current load state to the EditText, so text entered
            // while disabled is brought up to date. Disabling changes only the flag.
            if (enabled) {
                EmojiInputWatcher.applyState(watcher.editText, EmojiLoader.get().getLoadState());
            }
        }
    }

    public Enum convertToEnum(Object proto) throws GeneralSecurityException {
        // Secondary maps proto values to enums, the reverse of the map that convertEnumToProto
        // reads.
        Enum result = (Enum) ((Map) secondary).get(proto);
        // An unknown proto value, or one mapped to null, is reported as a GeneralSecurityException
        // instead of returning null.
        if (result == null) {
            throw new GeneralSecurityException(
                    MiscUtils2.concatObjectString(proto, "Unable to convert object enum: ")
            );
        }
        return result;
    }

    @Override
    public byte[] encrypt(int bkid, byte[] data) throws GeneralSecurityException {
        // The threshold is inclusive: a 64-byte input goes to the short-input encrypter and a
        // 65-byte input to the long-input one.
        if (data.length <= 64) {
            return ((ShortInputEncrypter) primary).encrypt(bkid, data);
        }
        return ((LongInputEncrypter) secondary).encrypt(bkid, data);
    }

    @Override
    public boolean contains(DelegatingHandler view) {
        return ((ValueStore) primary).contains(view);
    }

    @Override
    public void onResult(Object result, Object throwable) {
        ListMediaResponse response = (ListMediaResponse) result;
        List data;
        // A null response and a null data list are both treated as an empty list.
        if (response == null || (data = response.getData()) == null) {
            data = EmptyList.INSTANCE;
        }
        // An empty page leaves the view untouched.
        if (data.isEmpty()) {
            return;
        }
        ((com.giphy.sdk.ui.views.a) primary).e(CollectionUtils.plus(ListUtils.listOf((Media) secondary), data));
    }

    @Override
    public CacheEntry2 get(Object key) {
        CacheTracker gc = (CacheTracker) this.secondary;
        // Lookups and stores go to the wrapped store; the tracker only records a hit or miss for
        // each lookup, and a put for each store.
        CacheEntry2 obj = ((ValueStore) primary).get(key);
        if (obj == null) {
            gc.onCacheMiss(key);
            return obj;
        }
        gc.onCacheHit(key);
        return obj;
    }

    /**
     * Directory events are ignored; only files matter when collecting entries.
     */
    @Override
    public void onDirectoryEntered(File file) {}

    @Override
    public int indexOf(CacheKeyFilter filter) {
        return ((ValueStore) primary).indexOf(filter);
    }

    @Override
    public void onFileFound(File file) {
        // Files whose names do not parse give null and are skipped.
        ValueHolder2 fileInfo = FileCacheStorage.parseFileInfo((FileCacheStorage) secondary, file);
        // The type is one of the interned extension constants, so reference comparison is enough.
        if (fileInfo != null && (String) fileInfo.first == ".cnt") {
            ((ArrayList) primary).add(new CachedFileEntry(file, (String) fileInfo.second));
        }
    }

    @Override
    public CacheEntry2 put2(Object key, CacheEntry2 entry) {
        ((CacheTracker) secondary).onCachePut(key);
        // The tracker is told about the put before the store is updated, so it also counts puts
        // whose store call throws.
        return ((ValueStore) primary).put2(key, entry);
    }

    @Override
    public void onDirectoryExited(File file) {}

    @Override
    public void onFailure(Throwable e) {
        int target = ((OutputSpec) primary).target;
        // A cancelled request for target 2 is expected, so it is logged at debug level. Every
        // other failure is logged as a warning along with the exception.
        if (target == 2 && e instanceof CancellationException) {
            CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
            return;
        }
        CameraLog.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(target), e);
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 12: {
                ProcessorSurfaceOutput surfaceOutput = (ProcessorSurfaceOutput) result;
                try {
                    SurfaceProcessorWrapper processor = (SurfaceProcessorWrapper) ((TaskScheduler) this.secondary).config;
                    // A released processor can no longer take outputs, so the output is closed
                    // here to avoid leaving its surface open.
                    if (processor.released.get()) {
                        surfaceOutput.close();
                    } else {
                        UiTaskRunnable task = new UiTaskRunnable(19, processor, surfaceOutput);
                        // The SurfaceCloser for the same output is passed alongside the task.
                        processor.submit(task, new SurfaceCloser(surfaceOutput, 4));
                    }
                } catch (ProcessingException e) {
                    CameraLog.error("DualSurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e);
                }
                return;
            }
            default: {
                // Primary holds the deleted meeting's identifier as a String for this kind.
                Log.d("MeetingHelper", "Meeting deleted successfully: ".concat((String) primary));
                Activity activity = (Activity) ((MeetingHelper) secondary).context;
                // The helper's context must be an Activity; the follow-up runnable is posted to
                // its UI thread.
                activity.runOnUiThread(new ActivityRunnable(activity, 3));
                return;
            }
        }
    }

    /**
     * Decodes the five-digit UPC/EAN extension that follows the main barcode.
     */
    public DecodeResult decodeRow(int rowNumber, BitRow row, int[] extensionStartRange) throws NotFoundException {
        // The StringBuilder and int[4] come from the int-kind constructor and are reused across
        // calls, so each call clears them first.
        StringBuilder result = (StringBuilder) secondary;
        result.setLength(0);
        int[] counters = (int[]) primary;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        int rowOffset = extensionStartRange[1];
        int lgPatternFound = 0;
        // The loop stops early if the row ends, leaving fewer than five digits, which is rejected
        // below.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanDecoder.decodeDigit(row, counters, rowOffset, UpcEanDecoder.DIGIT_PATTERNS);
            // bestMatch % 10 is the digit value. Values of 10 or more come from the second pattern
            // set and also set a bit in the parity mask.
            result.append((char) (bestMatch % 10 + 48));
            for (int counter : counters) {
                // The widths of the four bars and spaces just matched move the offset past the
                // digit.
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Digit x sets bit 4 - x. If digits 0 and 2 use the second set, the mask is 16 + 4
                // = 20, which is entry 1 of the table, so the check digit is 1.
                lgPatternFound |= 1 << 4 - x;
            }
            if (x != 4) {
                // Between digits, the offset moves to the next set bit and then to the next unset
                // bit after it, ready for the next digit. This step is skipped after the fifth
                // digit, so rowOffset then marks the end of the extension.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        if (result.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
            if (lgPatternFound == CHECK_DIGIT_ENCODINGS[checkDigit]) {
                String digits = result.toString();
                int length = digits.length();
                int oddSum = 0;
                // Positions counted from the right: for "12345" the alternate digits 4 and 2 sum
                // to 6, tripled to 18. Adding 5, 3 and 1 gives 27, and 27 * 3 = 81, which mod 10
                // is 1. That must equal the check digit given by the mask, or the row is rejected.
                for (int i = length - 2; i >= 0; i -= 2) {
                    oddSum += digits.charAt(i) - 48;
                }
                int sum = oddSum * 3;
                for (int i = length - 1; i >= 0; i -= 2) {
                    sum += digits.charAt(i) - 48;
                }
                if (sum * 3 % 10 != checkDigit) {
                    throw NotFoundException.getNotFoundInstance();
                }
                String resultString = result.toString();
                EnumMap<ResultMetadataType, Object> metadata;
                if (resultString.length() == 5) {
                    char currency = resultString.charAt(0);
                    String price;
                    priceBlock:
                    {
                        String currencySymbol;
                        // The first digit selects the currency: '0' gives a pound sign, '5' a
                        // dollar sign, and any other digit no symbol. For example, "51234" becomes
                        // "$12.34" and "00905" becomes the pound sign followed by "9.05".
                        if (currency == '0') {
                            currencySymbol = "\u00a3";
                        } else if (currency == '5') {
                            currencySymbol = "$";
                        } else {
                            currencySymbol = "";
                            if (currency == '9') {
                                // Three '9' codes have fixed meanings. "90000" yields no price and
                                // so no metadata. Other '9' codes fall through to the numeric
                                // formatting with no symbol, so "91234" gives "12.34".
                                switch (resultString) {
                                    case "90000":
                                        price = null;
                                        break priceBlock;
                                    case "99990":
                                        price = "Used";
                                        break priceBlock;
                                    case "99991":
                                        price = "0.00";
                                        break priceBlock;
                                    default:
                                        break;
                                }
                            }
                        }
                        int rawAmount = Integer.parseInt(resultString.substring(1));
                        String unitsString = String.valueOf(rawAmount / 100);
                        int hundredths = rawAmount % 100;
                        // Hundredths below 10 are zero-padded, so 905 gives units "9" and "05",
                        // not "9.5".
                        price = currencySymbol + unitsString + "."
                                + (hundredths < 10 ? "0".concat(String.valueOf(hundredths)) : String.valueOf(hundredths));
                    }
                    if (price != null) {
                        metadata = new EnumMap<>(ResultMetadataType.class);
                        metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
                ScanPoint[] points = new ScanPoint[2];
                float y = rowNumber;
                // The first point is the midpoint of the extension's start range, and the second
                // is the offset after the fifth digit, both on the scanned row.
                points[0] = new ScanPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0F, y);
                points[1] = new ScanPoint(rowOffset, y);
                DecodeResult decoded = new DecodeResult(resultString, null, points, BarcodeFormat.UPC_EAN_EXTENSION);
                if (metadata != null) {
                    decoded.putAllMetadata(metadata);
                }
                return decoded;
            }
        }
        // Reached when the five-bit parity mask matches no table entry.
        throw NotFoundException.getNotFoundInstance();
    }

    public void deleteHistory(String keyId) {
        ((SQLiteDatabase) secondary).delete("token_rechange_history", "key_id=?", new String[]{String.valueOf(keyId)});
    }

    public Object convertEnumToProto(Enum value) throws GeneralSecurityException {
        // Primary maps enums to proto values; a missing mapping fails the same way as
        // convertToEnum.
        Object result = ((Map) primary).get(value);
        if (result == null) {
            throw new GeneralSecurityException(
                    "Unable to convert proto enum: " + value
            );
        }
        return result;
    }

    /*
     * 检查扩展是否存在，以避免 ClassNotFoundException。
     */
    public ContainerExtractor createExtractor(Object... constructorParameters) {
        AtomicBoolean extensionMissing = (AtomicBoolean) secondary;
        Constructor constructor;
        // Locking on the flag makes the lookup and the flag update one step, so concurrent callers
        // see a consistent result.
        synchronized (extensionMissing) {
            // Once the class has been found missing, later calls return null at once without
            // retrying the lookup.
            if (extensionMissing.get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtractorFactory) primary).getExtractorConstructor();
                } catch (ClassNotFoundException e) {
                    // Extension not in classpath.
                    extensionMissing.set(true);
                    constructor = null;
                } catch (Exception e) {
                    // Any failure other than ClassNotFoundException is treated as an error, not as
                    // an absent extension.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }

        if (constructor == null) {
            return null;
        }
        try {
            // Instantiation runs outside the lock; a failure here is wrapped, so callers only need
            // to handle a null return.
            return (ContainerExtractor) constructor.newInstance(constructorParameters);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public KeyListener wrapKeyListener(KeyListener listener) {
        // NumberKeyListener instances are returned unchanged, an existing EmojiKeyListener is not
        // wrapped twice, and null stays null. Any other listener is wrapped.
        if (!(listener instanceof NumberKeyListener)) {
            if (listener instanceof EmojiKeyListener) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new EmojiKeyListener(listener);
        }
        return listener;
    }

    public Object setEntry(Object t, Object u) {
        ConferenceRoom entry = (ConferenceRoom) primary;
        // The same ConferenceRoom object is overwritten on each call, so holders of it see only
        // the latest pair.
        entry.first = t;
        entry.second = u;
        return (EntryOwner) secondary;
    }

    public TaggedHolderLibraryKinds(File file) throws FileNotFoundException {
        this.kind = 14;
        // The file is stored before the check, then the constructor throws unless the path exists,
        // is a regular file and is readable.
        this.secondary = file;
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(MiscUtils2.concatFileString(file, "Unable to read "));
        }
    }

    public TaggedHolderLibraryKinds(EntryOwner owner) {
        this.kind = 22;
        // Kind 22 pairs a fresh ConferenceRoom, later filled by setEntry, with the owner that
        // setEntry returns.
        this.primary = new ConferenceRoom(23, false);
        this.secondary = owner;
    }

    public TaggedHolderLibraryKinds(StreamSource source) {
        this.kind = 24;
        SourceWrapper wrapper = new SourceWrapper(source);
        // The counter starts at 0 next to the wrapped source.
        this.secondary = new Counter(0);
        this.primary = wrapper;
    }

    public TaggedHolderLibraryKinds(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7: {
                ListHolder holder = new ListHolder();
                // Kind 7 starts with an empty list snapshot. Every other kind gets the
                // four-counter array and StringBuilder that decodeRow uses.
                holder.items = ListSnapshots.of(EmptyList.INSTANCE);
                primary = holder;
                secondary = new ConferenceRoom(8);
                return;
            }
            default:
                primary = new int[4];
                secondary = new StringBuilder();
                return;
        }
    }

    public TaggedHolderLibraryKinds(CacheEntry2 entry, FrameResult$FrameType type) {
        this.kind = 16;
        this.primary = entry;
        this.secondary = type;
    }

    public TaggedHolderLibraryKinds(EditText editText) {
        this.kind = 3;
        this.primary = editText;
        this.secondary = new GroupChatHelper(editText);
    }

    public TaggedHolderLibraryKinds(AbstractSelector delegatingSelector) {
        this.kind = 26;
        this.primary = delegatingSelector;
        // The same selector fills both slots.
        this.secondary = delegatingSelector;
    }

    public TaggedHolderLibraryKinds(FileCacheStorage consumer) {
        this.kind = 10;
        this.secondary = consumer;
        // The list collects the entries that onFileFound accepts during a directory walk.
        this.primary = new ArrayList<>();
    }

    public TaggedHolderLibraryKinds(BigFileViewerActivity activity) {
        this.kind = 5;
        this.secondary = activity;
        // The download task is read from the application instance once, at construction, so later
        // changes to that field are not seen here.
        this.primary = MyApplication.sInstance.imClientManager.fileDownloadTask;
    }

    public TaggedHolderLibraryKinds(ExtractorFactory factory) {
        this.kind = 11;
        this.primary = factory;
        // The flag starts false, so the first createExtractor call attempts the constructor
        // lookup.
        this.secondary = new AtomicBoolean(false);
    }
}
