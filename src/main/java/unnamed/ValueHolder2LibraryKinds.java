// Copy of library internals (Tink keysets, ZXing EAN/row decoding, Media3 event-message encoding, React Native, SoLoader, Glide/Fresco pools, Play services Gservices and sign-in, CameraX, AndroidX core typefaces, Giphy, and the unreached Jitsi voice-room callbacks) split out of ValueHolder2; left out of the build: their library siblings are missing or differ from the served libraries, and no app path constructs these kinds.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.media3.extractor.metadata.emsg.EventMessage;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.Promise;
import com.facebook.soloader.NoBaseApkException;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.proto.KeyData$KeyMaterialType;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultMetadataType;
import com.reactnativegooglesignin.RNGoogleSigninModule;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

/**
 * Holds a kind number and two untyped slots, primary and secondary. Each constructor fixes the
 * kind and fills the slots with the objects that kind's methods later cast them to. A method
 * therefore works only on an instance built for its own kind, and any other instance makes its
 * casts throw ClassCastException. The listener interfaces are each served by callbacks that read
 * those same two slots. toString picks its output by kind.
 */
public class ValueHolder2LibraryKinds implements LinkErrorRecovery, SourceFactory, ResultCallback, TaskCompleteListener, ConferenceEventListener, ValueReleaser {
    public static ValueHolder2LibraryKinds instance;
    /**
     * Guard pattern that decodeRow hands to EanRowDecoder.findGuardPattern, together with a
     * three-entry counters array of the same length, to find where the extension starts on a row.
     */
    public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    /**
     * Chosen by the constructor and never changed. Only toString branches on it; every other
     * method trusts the slots to hold its expected types.
     */
    public final int kind;
    /**
     * Not final: remove() clears it, and for kind 5 secondary is filled lazily by getCachedResult.
     */
    public Object primary;
    public Object secondary;

    /**
     * The first argument goes to secondary and the third to primary, the reverse of the (int,
     * Object, Object) constructor. The flag z is not read.
     */
    public ValueHolder2LibraryKinds(Object obj, int i, Object obj2, boolean z) {
        this.kind = i;
        this.primary = obj2;
        this.secondary = obj;
    }

    public ValueHolder2LibraryKinds(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Leaves both slots null. The flag is not read.
     */
    public ValueHolder2LibraryKinds(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 25 stores the React context in primary and starts secondary as an empty HashMap.
     */
    public ValueHolder2LibraryKinds(BridgeReactContext bridgeReactContext) {
        this.kind = 25;
        this.primary = bridgeReactContext;
        this.secondary = new HashMap();
    }

    /**
     * Kind 19 takes the holder's own map and list objects, not copies, so changes made through
     * either holder show in both. Throws ClassCastException when the slots are not a HashMap and
     * an ArrayList.
     */
    public ValueHolder2LibraryKinds(TaggedHolder taggedHolder) {
        this.kind = 19;
        this.primary = (HashMap) taggedHolder.primary;
        this.secondary = (ArrayList) taggedHolder.secondary;
    }

    /**
     * Kind 11 keeps one slot per row of the range, inclusive at both ends. For example min 3 and
     * max 7 give an array of 5, and indexFor maps row 3 to index 0 and row 7 to index 4.
     */
    public ValueHolder2LibraryKinds(BitRange bitRange) {
        this.kind = 11;
        this.primary = new BitRange(bitRange);
        this.secondary = new ResultSlot[(bitRange.max - bitRange.min) + 1];
    }

    /**
     * Kind 5 rejects a null binarizer before storing anything. Secondary stays null, so the first
     * getCachedResult call builds the matrix.
     */
    public ValueHolder2LibraryKinds(RowBinarizer rowBinarizer) {
        this.kind = 5;
        if (rowBinarizer != null) {
            this.primary = rowBinarizer;
        } else {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
    }

    /**
     * Fills the slots for kinds that need fresh state. Kind 1 holds the scan state and extension
     * decoder used by decodeRow. Kind 13 wraps one byte buffer in a DataOutputStream, so encode
     * writes through secondary and reads from primary. Kind 18 holds the sentinel head of a
     * circular list plus a key-to-node map. Kind 24 holds an empty reference and map. Kind 27
     * holds two empty maps. Any other kind leaves both slots null.
     */
    public ValueHolder2LibraryKinds(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.primary = new ScanState(3);
                this.secondary = new TaggedHolder(1);
                return;
            case 7:
                EmptySet emptySet = EmptySet.INSTANCE;
                Map map = kotlin.collections.a.b();
                MaterialUtils.checkNotNullParameter(emptySet, "cacheBlocklist");
                this.primary = emptySet;
                this.secondary = map;
                return;
            case 13:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.primary = byteArrayOutputStream;
                this.secondary = new DataOutputStream(byteArrayOutputStream);
                return;
            case 18:
                this.primary = new LruNode(null);
                this.secondary = new HashMap();
                return;
            case 24:
                this.primary = new AtomicReference();
                this.secondary = new CopyableArrayMap();
                return;
            case 27:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                return;
            default:
                this.primary = null;
                this.secondary = null;
                return;
        }
    }

    /**
     * Kind 27 copies the registry's two maps into new HashMaps, so registerConstructor adds to
     * this holder's maps and leaves the registry's untouched.
     */
    public ValueHolder2LibraryKinds(PrimitiveRegistry primitiveRegistry) {
        this.kind = 27;
        this.primary = new HashMap(primitiveRegistry.primitiveConstructors);
        this.secondary = new HashMap(primitiveRegistry.keyManagers);
    }

    /**
     * Kind 2 builds a sparse array that maps each id in the flags, in slot order, to its ticket.
     * Throws NullPointerException as soon as any id has no ticket in the given array.
     */
    public ValueHolder2LibraryKinds(SlotFlags slotFlags, SparseArray sparseArray) {
        this.kind = 2;
        this.primary = slotFlags;
        SparseBooleanArray slots;
        SparseArray sparseArray2 = new SparseArray((slots = slotFlags.slots).size());
        for (int i = 0; i < slots.size(); i++) {
            int idAt = slotFlags.getIdAt(i);
            EventTicket eventTicket = (EventTicket) sparseArray.get(idAt);
            Objects.requireNonNull(eventTicket);
            sparseArray2.append(idAt, eventTicket);
        }
        this.secondary = sparseArray2;
    }

    /**
     * Kind 29 asserts that each argument is non-null before storing it, so a null factory fails
     * before the loader is checked.
     */
    public ValueHolder2LibraryKinds(JavaScriptExecutorFactory javaScriptExecutorFactory, JSBundleLoader jSBundleLoader) {
        this.kind = 29;
        NullChecks.assertNotNull(javaScriptExecutorFactory);
        this.primary = javaScriptExecutorFactory;
        NullChecks.assertNotNull(jSBundleLoader);
        this.secondary = jSBundleLoader;
    }

    /**
     * Kind 21 stores the keyset entries and a map. Validation runs only while the validate-keysets
     * flag is on. Each key id must be unique and at least one entry must be primary. For example
     * ids 5, 7, 5 throw at the second 5, and an empty list throws for having no primary. With the
     * flag off, any list is accepted.
     */
    public ValueHolder2LibraryKinds(List list, Map map) throws GeneralSecurityException {
        this.kind = 21;
        this.primary = list;
        this.secondary = map;
        if (((AtomicBoolean) TinkConfig.INSTANCE.validateKeysets).get()) {
            HashSet hashSet = new HashSet();
            boolean hasPrimary = false;
            for (KeysetEntry keysetEntry : (List<KeysetEntry>) list) {
                int keyId = keysetEntry.keyId;
                if (!hashSet.contains(Integer.valueOf(keyId))) {
                    hashSet.add(Integer.valueOf(keyId));
                    if (keysetEntry.primary) {
                        hasPrimary = true;
                    }
                } else {
                    throw new GeneralSecurityException(LogUtils.formatIndexMessage(keyId, "KeyID ", " is duplicated in the keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing."));
                }
            }
            if (!hasPrimary) {
                throw new GeneralSecurityException("Primary key id not found in keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing.");
            }
        }
    }

    /**
     * Kind 0 registers its observer for ContactUris.CONTENT_URI and every address under it as soon
     * as it is constructed, so building the object has an effect on the content resolver.
     */
    public ValueHolder2LibraryKinds(Context context) {
        this.kind = 0;
        this.primary = context;
        ContentChangeObserver contentChangeObserver = new ContentChangeObserver(null, 1);
        this.secondary = contentChangeObserver;
        context.getContentResolver().registerContentObserver(ContactUris.CONTENT_URI, true, contentChangeObserver);
    }

    /**
     * Kind 3 stores the string in secondary and the identifier in primary. The adapter argument is
     * not stored.
     */
    public ValueHolder2LibraryKinds(String str, ApiIdentifier apiIdentifier, FeatureGroupAdapter featureGroupAdapter) {
        this.kind = 3;
        this.secondary = str;
        this.primary = apiIdentifier;
    }

    /**
     * Needs a Handler in secondary and an ObjectWrapper in primary. A result code of 0 posts the
     * loaded typeface to the handler's thread; any other code posts just that code. Nothing runs
     * on the calling thread beyond the post.
     */
    public void onTypefaceResult(TypefaceResult typefaceResult) {
        Handler handler = (Handler) this.secondary;
        ObjectWrapper objectWrapper = (ObjectWrapper) this.primary;
        int result = typefaceResult.result;
        if (result == 0) {
            Typeface typeface = typefaceResult.typeface;
            handler.post(new DispatchRunnable6(11, objectWrapper, typeface));
            return;
        }
        handler.post(new DispatchRunnable7(objectWrapper, result, 1));
    }

    /**
     * Only these three statuses count as valid. UNKNOWN_STATUS, any other value and null all give
     * false.
     */
    public static boolean isValidStatus(KeyStatusType keyStatusType) {
        return keyStatusType == KeyStatusType.ENABLED || keyStatusType == KeyStatusType.DISABLED || keyStatusType == KeyStatusType.DESTROYED;
    }

    /**
     * When the registry holds no entry for KeyInfo paired with this key's class, the raw key info
     * comes back wrapped in KeysetPrimitiveWrapper rather than failing. Otherwise the registry
     * builds the key. requireNonNull throws if the registry has no state yet.
     */
    public static Key parseKey(KeyProto keyProto) throws GeneralSecurityException {
        KeyInfo keyInfo = toKeyInfo(keyProto);
        KeyManagerRegistry keyManagerRegistry = KeyManagerRegistry.INSTANCE;
        RegistryState registryState = (RegistryState) keyManagerRegistry.stateRef.get();
        Objects.requireNonNull(registryState);
        if (!registryState.entries.containsKey(new RegistryKey(KeyInfo.class, keyInfo.keyClass))) {
            return new KeysetPrimitiveWrapper(keyInfo);
        }
        return keyManagerRegistry.createPrimitive(keyInfo);
    }

    /**
     * Only non-RAW prefixes carry an id requirement. A RAW key with id 42 therefore gets a null
     * id, while a prefixed one gets 42.
     */
    public static KeyInfo toKeyInfo(KeyProto keyProto) throws GeneralSecurityException {
        int keyId = keyProto.getKeyId();
        Integer num = null;
        if (keyProto.getOutputPrefix() != OutputPrefixType.RAW) {
            num = Integer.valueOf(keyId);
        }
        return KeyInfo.create(keyProto.getKeyData().getTypeUrl(), keyProto.getKeyData().getValue(), keyProto.getKeyData().getKeyMaterialType(), keyProto.getOutputPrefix(), num);
    }

    /**
     * The key's own id must be absent or equal to i. A key with id 42 passed with i = 43 throws.
     * Each setter is preceded by ensureMutable so the write lands in the builder's own message.
     * The key-data proto is built fully before it is set on the key.
     */
    public static KeyProto toKeyProto(Key key, KeyStatusType keyStatusType, int i) throws GeneralSecurityException {
        KeyInfo keyInfo = (KeyInfo) KeyManagerRegistry.INSTANCE.keyToInfo(key);
        Integer keyId = key.getKeyId();
        if (keyId == null || keyId.intValue() == i) {
            GeneratedMessageBuilder keyBuilder = KeyProto.newBuilder();
            GeneratedMessageBuilder keyDataBuilder = KeyDataProto.newBuilder();
            String typeUrl = keyInfo.typeUrl;
            keyDataBuilder.ensureMutable();
            KeyDataProto.setTypeUrl((KeyDataProto) keyDataBuilder.building, typeUrl);
            ByteString value = keyInfo.value;
            keyDataBuilder.ensureMutable();
            KeyDataProto.setValue((KeyDataProto) keyDataBuilder.building, value);
            KeyData$KeyMaterialType keyData$KeyMaterialType = keyInfo.materialType;
            keyDataBuilder.ensureMutable();
            KeyDataProto.setKeyMaterialType((KeyDataProto) keyDataBuilder.building, keyData$KeyMaterialType);
            keyBuilder.ensureMutable();
            KeyProto.setKeyData((KeyProto) keyBuilder.building, (KeyDataProto) keyDataBuilder.build());
            keyBuilder.ensureMutable();
            KeyProto.setStatus((KeyProto) keyBuilder.building, keyStatusType);
            keyBuilder.ensureMutable();
            KeyProto.setKeyId((KeyProto) keyBuilder.building, i);
            OutputPrefixType outputPrefixType = keyInfo.prefixType;
            keyBuilder.ensureMutable();
            KeyProto.setOutputPrefix((KeyProto) keyBuilder.building, outputPrefixType);
            return (KeyProto) keyBuilder.build();
        }
        throw new GeneralSecurityException("Wrong ID set for key with ID requirement");
    }

    /**
     * Rejects an empty keyset before parsing. With validation off, a key that fails to parse keeps
     * its raw info and is flagged parseFailed, so getPrimitive and toProtoKey refuse it later.
     * With validation on, the failure and any invalid status abort the whole keyset. Every key
     * whose id equals the primary id is marked primary. The result goes through the validating
     * constructor with an unmodifiable list.
     */
    public static final ValueHolder2LibraryKinds parseKeyset(KeysetProto keysetProto) throws GeneralSecurityException {
        if (keysetProto.getKeyCount() > 0) {
            ArrayList arrayList = new ArrayList(keysetProto.getKeyCount());
            for (KeyProto keyProto : (Iterable<KeyProto>) keysetProto.getKeysList()) {
                int keyId = keyProto.getKeyId();
                boolean parseFailed;
                Key key;
                try {
                    key = parseKey(keyProto);
                    parseFailed = false;
                } catch (GeneralSecurityException e) {
                    if (((AtomicBoolean) TinkConfig.INSTANCE.validateKeysets).get()) {
                        throw e;
                    }
                    KeyInfo keyInfo = toKeyInfo(keyProto);
                    key = new KeysetPrimitiveWrapper(keyInfo);
                    parseFailed = true;
                }
                if (((AtomicBoolean) TinkConfig.INSTANCE.validateKeysets).get() && !isValidStatus(keyProto.getStatus())) {
                    throw new GeneralSecurityException("Parsing of a single key failed (wrong status) and Tink is configured via validateKeysetsOnParsing to reject such keysets.");
                }
                KeyStatusType status = keyProto.getStatus();
                boolean isPrimary = keyId == keysetProto.getPrimaryKeyId();
                arrayList.add(new KeysetEntry(key, status, keyId, isPrimary, parseFailed));
            }
            return new ValueHolder2LibraryKinds(Collections.unmodifiableList(arrayList), new HashMap());
        }
        throw new GeneralSecurityException("empty keyset");
    }

    /**
     * Returns the first entry marked primary, skipping nulls. If that first primary has a
     * non-default variant it throws rather than looking for another. Throws as well when no entry
     * is primary.
     */
    public KeysetEntry getPrimaryEntry() {
        for (KeysetEntry keysetEntry : (List<KeysetEntry>) this.primary) {
            if (keysetEntry != null && keysetEntry.primary) {
                if (keysetEntry.variant == KeyVariant.DEFAULT_VARIANT) {
                    return keysetEntry;
                }
                throw new IllegalStateException("Keyset has primary which isn't enabled");
            }
        }
        throw new IllegalStateException("Keyset has no valid primary");
    }

    /**
     * Only logs; nothing is forwarded to the listener.
     */
    @Override
    public void endConferenceForAll() {
        Log.d("MeetingHelper", "[VoiceRoom] endConferenceForAll");
    }

    /**
     * Checks the proto form of the keyset first. Non-ENABLED keys are skipped. Enabled keys must
     * have key data and a known prefix, and only one of them may hold the primary id. There must
     * be at least one enabled key, and a primary is required unless every enabled key is
     * public-only. For example two symmetric enabled keys with a disabled primary throw. Next,
     * every entry must have parsed with a valid status; index i matches keyset.getKey(i) because
     * toProtoKeyset adds keys in list order. Last, a wrapper is looked up for the class.
     */
    public Object getPrimitive(Class cls) throws GeneralSecurityException {
        List list = (List) this.primary;
        KeysetProto keyset = toProtoKeyset();
        int formatVersion = KeysetPrinter.formatVersion;
        int primaryKeyId = keyset.getPrimaryKeyId();
        int enabledCount = 0;
        boolean hasPrimary = false;
        boolean allPublic = true;
        for (KeyProto keyProto : (Iterable<KeyProto>) keyset.getKeysList()) {
            if (keyProto.getStatus() != KeyStatusType.ENABLED) {
                continue;
            }
            if (!keyProto.hasKeyData()) {
                throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(keyProto.getKeyId())));
            }
            if (keyProto.getOutputPrefix() == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(keyProto.getKeyId())));
            }
            if (keyProto.getStatus() == KeyStatusType.UNKNOWN_STATUS) {
                throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(keyProto.getKeyId())));
            }
            if (keyProto.getKeyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw new GeneralSecurityException("keyset contains multiple primary keys");
                }
                hasPrimary = true;
            }
            if (keyProto.getKeyData().getKeyMaterialType() != KeyData$KeyMaterialType.ASYMMETRIC_PUBLIC) {
                allPublic = false;
            }
            enabledCount++;
        }
        if (enabledCount == 0) {
            throw new GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        if (!hasPrimary && !allPublic) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
        for (int i = 0; i < list.size(); i++) {
            KeysetEntry keysetEntry = (KeysetEntry) list.get(i);
            if (keysetEntry.parseFailed || !isValidStatus(keysetEntry.status)) {
                KeyProto keyAt = keyset.getKey(i);
                throw new GeneralSecurityException(MiscUtils2.newBuilderIntStrings(i, "Key parsing of key with index ", " and type_url ").append(keyAt.getKeyData().getTypeUrl()).append(" failed, unable to get primitive").toString());
            }
        }
        PrimitiveRegistry primitiveRegistry = (PrimitiveRegistry) PrimitiveWrapper2.INSTANCE.registryRef.get();
        HashMap hashMap = primitiveRegistry.keyManagers;
        if (!hashMap.containsKey(cls)) {
            throw new GeneralSecurityException(LogUtils.messageFor(cls, "No wrapper found for "));
        }
        PrimitiveWrapper primitiveWrapper = (PrimitiveWrapper) hashMap.get(cls);
        // The wrapper gets this holder itself plus a lookup function over the same registry.
        return primitiveWrapper.create(this, new QueryFunction(0, primitiveRegistry, primitiveWrapper));
    }

    /**
     * Converts a row number into an array index by subtracting the range minimum, for example min
     * 10 and row 12 give 2. There is no bounds check, so callers index out of range for rows
     * outside the range.
     */
    public int indexFor(int i) {
        return i - ((BitRange) this.primary).min;
    }

    /**
     * For a key seen for the first time, a node is created, linked directly after head and mapped,
     * so pollLeastRecent, which walks forward from head.next, reaches it first. For a known key
     * the node stays where it is and the caller's key object gets offer(), since the map already
     * holds an equal one. The value is then appended to the node's list.
     */
    public void putIntoLruList(RefCountedKey refCountedKey, Object obj) {
        LruNode lruNode = (LruNode) ((HashMap) this.secondary).get(refCountedKey);
        if (lruNode == null) {
            lruNode = new LruNode(refCountedKey);
            lruNode.next = lruNode;
            LruNode head = (LruNode) this.primary;
            lruNode.next = head.next;
            lruNode.prev = head;
            head.next = lruNode;
            lruNode.next.prev = lruNode;
            ((HashMap) this.secondary).put(refCountedKey, lruNode);
        } else {
            refCountedKey.offer();
        }
        if (lruNode.values == null) {
            lruNode.values = new ArrayList();
        }
        lruNode.values.add(obj);
    }

    /**
     * A null entry throws NullPointerException. A new key-class and primitive-class pair is
     * stored. For a pair already stored, the new entry is accepted only when it and the stored one
     * are equal in both directions, and it then changes nothing. A different entry for the same
     * pair throws.
     */
    public void registerConstructor(ConstructorEntry constructorEntry) throws GeneralSecurityException {
        if (constructorEntry != null) {
            PrimitiveKey primitiveKey = new PrimitiveKey(constructorEntry.keyClass, constructorEntry.primitiveClass);
            if (!((HashMap) this.primary).containsKey(primitiveKey)) {
                ((HashMap) this.primary).put(primitiveKey, constructorEntry);
                return;
            }
            ConstructorEntry constructorEntry2 = (ConstructorEntry) ((HashMap) this.primary).get(primitiveKey);
            if (!constructorEntry2.equals(constructorEntry) || !constructorEntry.equals(constructorEntry2)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + primitiveKey);
            }
            return;
        }
        throw new NullPointerException("primitive constructor must be non-null");
    }

    /**
     * Walks forward from head.next. From each node it removes the last value added, so values
     * under one key come back last in, first out. A node with no values is unlinked, dropped from
     * the map and has its key offered, and the walk goes on. For example with nodes A (empty) and
     * B holding [x, y], A is removed and y is returned. Returns null once only head remains.
     */
    public Object pollLeastRecent() {
        LruNode lruNode = (LruNode) this.primary;
        for (LruNode lruNode2 = lruNode.next; !lruNode2.equals(lruNode); lruNode2 = lruNode2.next) {
            Object obj = lruNode2.key;
            ArrayList arrayList = lruNode2.values;
            Object remove = (arrayList != null ? arrayList.size() : 0) > 0 ? lruNode2.values.remove(lruNode2.values.size() - 1) : null;
            if (remove != null) {
                return remove;
            }
            LruNode lruNode3 = lruNode2.next;
            lruNode3.prev = lruNode2.prev;
            lruNode2.prev.next = lruNode3;
            ((HashMap) this.secondary).remove(obj);
            ((RefCountedKey) obj).offer();
        }
        return null;
    }

    /**
     * Needs a Context in primary; a null one gives null at once.
     */
    public String getGservicesValue(String str) {
        Context context = (Context) this.primary;
        if (context == null) {
            return null;
        }
        // Skip the lookup while the user is still locked (direct boot).
        if (!DirectBootUtils.userUnlocked) {
            // The static flag latches to true once the user is seen unlocked, so later calls skip
            // this block. The re-check inside the class lock covers another thread having set it
            // meanwhile.
            boolean unlocked;
            synchronized (DirectBootUtils.class) {
                unlocked = DirectBootUtils.userUnlocked;
                if (!unlocked) {
                    // At most two attempts. A NullPointerException from UserManager drops the
                    // cached manager so the second attempt fetches it again. A missing UserManager
                    // counts as unlocked.
                    for (int attempt = 1; attempt <= 2; attempt++) {
                        if (DirectBootUtils.userManager == null) {
                            DirectBootUtils.userManager = context.getSystemService(UserManager.class);
                        }
                        UserManager userManager = DirectBootUtils.userManager;
                        if (userManager == null) {
                            unlocked = true;
                            break;
                        }
                        try {
                            // A user that is unlocked, or whose profile is not running, counts as
                            // unlocked. The cached manager is then released.
                            if (userManager.isUserUnlocked() || !userManager.isUserRunning(android.os.Process.myUserHandle())) {
                                unlocked = true;
                            }
                        } catch (NullPointerException e) {
                            Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                            DirectBootUtils.userManager = null;
                            continue;
                        }
                        if (unlocked) {
                            DirectBootUtils.userManager = null;
                        }
                        break;
                    }
                    if (unlocked) {
                        DirectBootUtils.userUnlocked = true;
                    }
                }
            }
            // While the user is still locked, nothing is read and null is returned.
            if (!unlocked) {
                return null;
            }
        }
        try {
            GservicesLookup lookup = new GservicesLookup();
            lookup.loader = this;
            lookup.key = str;
            Object value;
            try {
                value = lookup.read();
            } catch (SecurityException unused) {
                // A SecurityException on the first read is retried once with the calling identity
                // cleared. The identity is restored in finally even when the retry throws.
                long clearCallingIdentity = Binder.clearCallingIdentity();
                try {
                    value = lookup.read();
                } finally {
                    Binder.restoreCallingIdentity(clearCallingIdentity);
                }
            }
            // Any of the listed exceptions is logged and turned into null, and so is a first-read
            // SecurityException whose retry fails. A value that is not a String throws
            // ClassCastException.
            return (String) value;
        } catch (IllegalStateException | SecurityException | NullPointerException e) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(str)), e);
            return null;
        }
    }

    /**
     * Clears both slots. Any later method that dereferences them throws NullPointerException.
     */
    public void remove() {
        this.primary = null;
        this.secondary = null;
    }

    /**
     * Logs, then forwards to the listener held in primary. The other voice-room callbacks below
     * follow the same pattern.
     */
    @Override
    public void onDominantSpeaker(String str) {
        MiscUtils2.logConcat("[VoiceRoom] dominant speaker: ", str, "MeetingHelper");
        ((VoiceRoomListener) this.primary).onDominantSpeaker(str);
    }

    @Override
    public SourceHandle create(SourceSpec sourceSpec, SourceOptions sourceOptions) {
        // Wraps the factory's handle in a kind-16 holder together with the list from secondary.
        // createDefault does the same.
        return new KindHolder(16, ((SourceFactory) this.primary).create(sourceSpec, sourceOptions), (List) this.secondary);
    }

    /**
     * A null response or null data counts as an empty list, and an empty list changes nothing.
     * Otherwise the view in primary receives the Media in secondary first, followed by every item
     * of data. The throwable is not read.
     */
    @Override
    public void onResult(Object obj, Throwable th) {
        List data;
        ListMediaResponse listMediaResponse = (ListMediaResponse) obj;
        if (listMediaResponse == null || (data = listMediaResponse.getData()) == null) {
            data = EmptyList.INSTANCE;
        }
        if (data.isEmpty()) {
            return;
        }
        ((com.giphy.sdk.ui.views.a) this.primary).e(CollectionConcat.concatenate((Collection) LinkedListUtils.singleton((Media) this.secondary), (Iterable) data));
    }

    @Override
    public void onParticipantLeft(String str) {
        MiscUtils2.logConcat("[VoiceRoom] participant left: ", str, "MeetingHelper");
        ((VoiceRoomListener) this.primary).onParticipantLeft(str);
    }

    @Override
    public void onAudioMuted(boolean muted) {
        Log.d("MeetingHelper", "[VoiceRoom] audio muted: " + muted);
        ((VoiceRoomListener) this.primary).onAudioMuted(muted);
    }

    @Override
    public void onRoomEvent(String str) {
        ((VoiceRoomListener) this.primary).onRoomEvent(str);
    }

    /**
     * SparseBooleanArray.get gives false for an index that was never set.
     */
    public boolean isSlotSet(int i) {
        return ((SlotFlags) this.primary).slots.get(i);
    }

    @Override
    public SourceHandle createDefault() {
        return new KindHolder(16, ((SourceFactory) this.primary).createDefault(), (List) this.secondary);
    }

    /**
     * Errors are only logged, not forwarded to the listener.
     */
    @Override
    public void onError(String str) {
        Log.e("MeetingHelper", "[VoiceRoom] error: " + str);
    }

    @Override
    public void onStatusChanged(String str) {}

    /**
     * Locates the extension start guard from rowOffset, then tries the decoder in secondary (kind
     * 1 built it). On a ReaderException it falls back to reading a two-digit extension. The
     * fallback's builder and four digit counters live in the ScanState in primary and are reset
     * before use.
     */
    public ScanResult decodeRow(int rowNumber, int rowOffset, BitRow row) throws NotFoundException {
        int[] counters = new int[3];
        int[] extensionStartRange = EanRowDecoder.findGuardPattern(row, rowOffset, false, ValueHolder2LibraryKinds.EXTENSION_START_PATTERN, counters);
        try {
            return ((TaggedHolder) this.secondary).decodeExtensionRow(rowNumber, row, extensionStartRange);
        } catch (ReaderException e) {
            // Fall back to a two-digit extension.
            ScanState scanState = (ScanState) this.primary;
            StringBuilder result = scanState.builder;
            result.setLength(0);
            int[] digitCounters = scanState.counters;
            digitCounters[0] = 0;
            digitCounters[1] = 0;
            digitCounters[2] = 0;
            digitCounters[3] = 0;
            int end = row.size;
            int offset = extensionStartRange[1];
            int checkParity = 0;
            // Reads at most two digits and stops early at the row's end. The digit is bestMatch %
            // 10, and a match of 10 or more is a G-pattern digit. It sets parity bit 1 for the
            // first digit and bit 0 for the second, since the shift is 1 << (1 - x).
            for (int x = 0; x < 2 && offset < end; x++) {
                int bestMatch = EanRowDecoder.decodeDigit(row, digitCounters, offset, EanRowDecoder.L_AND_G_PATTERNS);
                result.append((char) (bestMatch % 10 + 48));
                for (int counter : digitCounters) {
                    offset += counter;
                }
                if (bestMatch >= 10) {
                    checkParity |= 1 << 1 - x;
                }
                if (x != 1) {
                    // Skips the separator between the two digits by moving to the next set bit and
                    // then the next unset one.
                    offset = row.getNextUnset(row.getNextSet(offset));
                }
            }
            // Fewer than two digits means the row ended early, which counts as not found.
            if (result.length() != 2) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The value mod 4 must match the parity pattern. For example "26" with G then L gives
            // checkParity 2 and 26 % 4 = 2, which passes. "25" with the same pattern gives 1,
            // which is rejected.
            if (Integer.parseInt(result.toString()) % 4 != checkParity) {
                throw NotFoundException.getNotFoundInstance();
            }
            String text = result.toString();
            EnumMap<ResultMetadataType, Object> metadata;
            if (text.length() != 2) {
                metadata = null;
            } else {
                metadata = new EnumMap<>(ResultMetadataType.class);
                // The issue number is the two digits as an int, so "07" becomes 7.
                metadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(text));
            }
            ScanPoint[] points = new ScanPoint[2];
            // The result spans from the middle of the start guard to the offset where the digits
            // ended, both on this row.
            float left = (extensionStartRange[0] + extensionStartRange[1]) / 2.0F;
            float y = rowNumber;
            points[0] = new ScanPoint(left, y);
            points[1] = new ScanPoint(offset, y);
            BarcodeFormat format = BarcodeFormat.UPC_EAN_EXTENSION;
            ScanResult scanResult = new ScanResult(text, null, points, format);
            if (metadata != null) {
                scanResult.putAllMetadata(metadata);
            }
            return scanResult;
        }
    }

    @Override
    public void onParticipantJoinedWithInfo(String participantId, String jwtId, String email, String displayName, String name, boolean muted) {
        // A non-empty display name replaces name in both the log line and the listener call.
        if (!displayName.isEmpty()) {
            name = displayName;
        }
        StringBuilder builder = StringBuilders.concat5("[VoiceRoom] participantJoinedWithInfo: pid=", participantId, " jwtId=", jwtId, " email=");
        LogUtils.appendAll(builder, email, " name=", name, " muted=");
        Log.d("MeetingHelper", builder.append(muted).toString());
        ((VoiceRoomListener) this.primary).onParticipantJoined(participantId, jwtId, email, name, muted);
    }

    /**
     * Needs kind 13's buffer and stream. The buffer is reset first, so the bytes returned hold
     * only this message. Layout: scheme, a zero byte, value (null written as empty), a zero byte,
     * duration and id as 8-byte longs, then the message data. writeBytes keeps only the low byte
     * of each char. toByteArray returns a fresh array, so the buffer can be reused.
     */
    public byte[] encode(EventMessage message) {
        DataOutputStream dataOutputStream = (DataOutputStream) this.secondary;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.primary;
        byteArrayOutputStream.reset();
        try {
            dataOutputStream.writeBytes(message.schemeIdUri);
            dataOutputStream.writeByte(0);
            String value = message.value;
            dataOutputStream.writeBytes(value == null ? "" : value);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(message.durationMs);
            dataOutputStream.writeLong(message.id);
            dataOutputStream.write(message.messageData);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passes the finished sign-in task and the waiting promise to the module's handler.
     */
    @Override
    public void onComplete(SignInTask task) {
        RNGoogleSigninModule.e((RNGoogleSigninModule) this.secondary, task, (Promise) this.primary);
    }

    /**
     * Checks only that the base APK file exists. If it is missing, the diagnostics from secondary
     * are appended and NoBaseApkException is thrown with the link error as cause. If it exists,
     * this is logged and false is returned.
     */
    @Override
    public boolean recover(UnsatisfiedLinkError error, LibrarySource[] sources) {
        String sourceDir = ((Context) this.primary).getApplicationInfo().sourceDir;
        if (!new File(sourceDir).exists()) {
            StringBuilder builder = StringBuilders.concat3("Base apk does not exist: ", sourceDir, ". ");
            ((ApkDiagnostics) this.secondary).appendDiagnostics(builder);
            throw new NoBaseApkException(builder.toString(), error);
        }
        LogUtils.logConcat("Base apk exists: ", sourceDir, "soloader.recovery.CheckBaseApkExists");
        return false;
    }

    /**
     * An unknown key gets a new node that is mapped. A known key's node is reused and the caller's
     * key object is offered. The node is then unlinked and relinked just before head, so
     * pollLeastRecent reaches it last. Returns the most recently added value, or null when the
     * node has none. An empty node stays listed until pollLeastRecent removes it.
     */
    public Object popFromLruList(RefCountedKey refCountedKey) {
        LruNode lruNode = (LruNode) ((HashMap) this.secondary).get(refCountedKey);
        if (lruNode == null) {
            lruNode = new LruNode(refCountedKey);
            ((HashMap) this.secondary).put(refCountedKey, lruNode);
        } else {
            refCountedKey.offer();
        }
        LruNode lruNode2 = lruNode.next;
        lruNode2.prev = lruNode.prev;
        lruNode.prev.next = lruNode2;
        LruNode head = (LruNode) this.primary;
        lruNode.next = head;
        lruNode.prev = head.prev;
        lruNode.prev.next = lruNode;
        lruNode.next.prev = lruNode;
        ArrayList arrayList = lruNode.values;
        if ((arrayList != null ? arrayList.size() : 0) > 0) {
            return lruNode.values.remove(lruNode.values.size() - 1);
        }
        return null;
    }

    /**
     * Needs the entry in primary and the cache in secondary. The entry's client count must be
     * above 0, or checkState fails. When the last client releases a non-orphan entry, the entry
     * moves to the exclusive entries. The reference to close is chosen while the cache lock is
     * held but closed after it is released. The observer hears of the change only when the entry
     * became exclusive. Cache limits are then refreshed and entries evicted.
     */
    @Override
    public void release(Object obj) {
        CountingCache cache = (CountingCache) this.secondary;
        CacheEntry entry = (CacheEntry) this.primary;
        boolean addedToExclusives;
        CloseableRef closeableRef;
        synchronized (cache) {
            // The inner blocks lock the same monitor the outer block already holds, which Java
            // allows because monitors are reentrant.
            synchronized (cache) {
                int clientCount = entry.clientCount;
                addedToExclusives = false;
                Checks.checkState(clientCount > 0);
                entry.clientCount--;
            }
            synchronized (cache) {
                if (!entry.isOrphan && entry.clientCount == 0) {
                    cache.exclusiveEntries.put(entry.key, entry);
                    addedToExclusives = true;
                }
            }
            closeableRef = cache.referenceToClose(entry);
        }
        CloseableRef.closeSafely(closeableRef);
        if (!addedToExclusives) {
            entry = null;
        }
        if (entry != null) {
            EntryStateObserver observer = entry.observer;
            if (observer != null) {
                observer.onExclusivityChanged(entry.key, true);
            }
        }
        cache.updateCacheParams();
        cache.evictEntries();
    }

    /**
     * Checks run in a fixed order: index range, then status, then parse success. For example index
     * 3 of a 3-entry keyset gives IndexOutOfBoundsException.
     */
    public KeysetEntry toProtoKey(int i) {
        List list = (List) this.primary;
        if (i < 0 || i >= list.size()) {
            throw new IndexOutOfBoundsException(MiscUtils2.newBuilderIntStrings(i, "Invalid index ", " for keyset of size ").append(list.size()).toString());
        }
        if (isValidStatus(((KeysetEntry) list.get(i)).status)) {
            if (!((KeysetEntry) list.get(i)).parseFailed) {
                return (KeysetEntry) list.get(i);
            }
            throw new IllegalStateException(LogUtils.formatIndexMessage(i, "Keyset-Entry at position ", " didn't parse correctly"));
        }
        throw new IllegalStateException(LogUtils.formatIndexMessage(i, "Keyset-Entry at position ", " has wrong status"));
    }

    /**
     * The matrix is computed once and cached in secondary. If getBlackMatrix throws
     * NotFoundException, the slot stays null and the next call tries again.
     */
    public BitGrid getCachedResult() throws NotFoundException {
        if (((BitGrid) this.secondary) == null) {
            this.secondary = ((RowBinarizer) this.primary).getBlackMatrix();
        }
        return (BitGrid) this.secondary;
    }

    @Override
    public String toString() {
        // Each branch casts the slots for its own kind. Kind 10 expects two strings and prints
        // "primary(secondary)". Any kind without a branch falls back to Object.toString.
        int i = this.kind;
        if (i == 5) {
            try {
                // If no matrix can be built, the result is an empty string.
                return getCachedResult().toString();
            } catch (NotFoundException unused) {
                return "";
            }
        } else if (i != 10) {
            if (i == 11) {
                Formatter formatter = new Formatter();
                try {
                    int i2 = 0;
                    // Prints one line per row slot, numbered from 0. An empty slot prints a blank
                    // pair, a filled one its start and end values.
                    for (ResultSlot resultSlot : (ResultSlot[]) this.secondary) {
                        if (resultSlot == null) {
                            formatter.format("%3d:    |   %n", Integer.valueOf(i2));
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(i2), Integer.valueOf(resultSlot.startValue), Integer.valueOf(resultSlot.endValue));
                        }
                        i2++;
                    }
                    String formatter2 = formatter.toString();
                    formatter.close();
                    return formatter2;
                } catch (Throwable th) {
                    try {
                        formatter.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } else if (i == 18) {
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LruNode lruNode = (LruNode) this.primary;
                boolean z = false;
                // Walks backward from head.prev, printing each key with its value count.
                for (LruNode lruNode2 = lruNode.prev; !lruNode2.equals(lruNode); lruNode2 = lruNode2.prev) {
                    z = true;
                    sb.append('{');
                    sb.append((Object) lruNode2.key);
                    sb.append(':');
                    ArrayList arrayList = lruNode2.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                }
                // Trims the trailing ", " only when at least one entry was printed, giving for
                // example "GroupedLinkedMap( {k:2} )".
                if (z) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            } else if (i != 21) {
                return super.toString();
            } else {
                return KeysetPrinter.getKeysetInfo(toProtoKeyset()).toString();
            }
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append((String) this.primary);
            sb2.append("(");
            return MiscUtils2.appendTwoStrings(sb2, (String) this.secondary, ")");
        }
    }

    /**
     * A row narrower than the image is replaced by a new one, so callers must use the returned
     * row. A wide enough row is reused with its bits cleared. The luminance buffer grows to the
     * image width if needed.
     */
    public BitRow getBlackRow(BitRow row, int y) throws NotFoundException {
        RowBinarizer binarizer = (RowBinarizer) this.primary;
        LuminanceData source = (LuminanceData) binarizer.source;
        int[] buckets = (int[]) binarizer.buckets;
        int width = source.width;
        int size = row.size;
        int x = 0;
        if (size < width) {
            row = new BitRow(width);
        } else {
            int length = row.bits.length;
            for (int i = 0; i < length; i++) {
                row.bits[i] = 0;
            }
        }
        if (((byte[]) binarizer.luminances).length < width) {
            binarizer.luminances = new byte[width];
        }
        for (int i = 0; i < 32; i++) {
            buckets[i] = 0;
        }
        byte[] localLuminances = source.getRow(y, (byte[]) binarizer.luminances);
        for (int i = 0; i < width; i++) {
            // Builds a 32-bucket histogram by dropping the low three bits, so luminance 200 lands
            // in bucket 25. estimateBlackPoint derives the threshold from it.
            buckets[(localLuminances[i] & 0xff) >> 3]++;
        }
        int blackPoint = RowBinarizer.estimateBlackPoint(buckets);
        // Rows narrower than 3 pixels are thresholded directly, without sharpening.
        if (width < 3) {
            for (; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            int i = 1;
            while (i < width - 1) {
                int next = i + 1;
                int right = localLuminances[next] & 0xff;
                // Sharpen with a simple -1 4 -1 box filter.
                if (((center << 2) - left - right) / 2 < blackPoint) {
                    row.set(i);
                }
                left = center;
                i = next;
                center = right;
            }
        }
        return row;
    }

    @Override
    public void onConferenceTerminated(String str) {
        MiscUtils2.logConcat("[VoiceRoom] Conference terminated: ", str, "MeetingHelper");
        // Only the manager that is still the active session clears the static and reaches the
        // listener. Every manager is disposed either way, so an older manager's termination cannot
        // end the current room.
        boolean isCurrent = VoiceRoomSession.activeManager == (ConferenceManager) this.secondary;
        if (isCurrent) {
            VoiceRoomSession.activeManager = null;
        }
        ((ConferenceManager) this.secondary).dispose();
        if (isCurrent) {
            ((VoiceRoomListener) this.primary).onConferenceTerminated();
            return;
        }
        Log.d("MeetingHelper", "[VoiceRoom] Ignoring terminated event from stale manager");
    }

    @Override
    public void onInfo(String str) {}

    /**
     * Returns the exact row's slot when filled. Otherwise it searches outward up to distance 4,
     * checking the lower slot before the upper at each distance. For example, with index 5 empty,
     * 4 empty and 6 filled, it returns 6. Returns null when nothing is within reach. The exact
     * index is not bounds-checked.
     */
    public ResultSlot getNearestEntry(int i) {
        ResultSlot resultSlot = ((ResultSlot[]) this.secondary)[indexFor(i)];
        if (resultSlot != null) {
            return resultSlot;
        }
        int i2 = 1;
        while (i2 < 5) {
            int lower = indexFor(i) - i2;
            if (lower >= 0) {
                ResultSlot resultSlot2 = ((ResultSlot[]) this.secondary)[lower];
                if (resultSlot2 != null) {
                    return resultSlot2;
                }
            }
            int upper = indexFor(i) + i2;
            if (upper < ((ResultSlot[]) this.secondary).length) {
                ResultSlot resultSlot3 = ((ResultSlot[]) this.secondary)[upper];
                if (resultSlot3 != null) {
                    return resultSlot3;
                }
            }
            i2++;
        }
        return null;
    }

    @Override
    public void onConferenceJoined(String str) {
        MiscUtils2.logConcat("[VoiceRoom] Conference joined: ", str, "MeetingHelper");
        ((VoiceRoomListener) this.primary).onConferenceJoined();
        // After notifying the listener, it schedules a ManagerRunnable of kind 1 for this manager
        // on the main thread 1200 ms later.
        Handler handler = new Handler(Looper.getMainLooper());
        ConferenceManager conferenceManager = (ConferenceManager) this.secondary;
        handler.postDelayed(new ManagerRunnable(conferenceManager, 1), 1200L);
    }

    /**
     * Adds keys in list order, which is the index correspondence getPrimitive relies on. Each key
     * keeps its entry's status and id. If several entries are primary, the last one sets the
     * primary id. A GeneralSecurityException from toKeyProto is rethrown unchecked as
     * TinkBugException.
     */
    public KeysetProto toProtoKeyset() {
        try {
            GeneratedMessageBuilder keysetBuilder = KeysetProto.newBuilder();
            for (KeysetEntry keysetEntry : (List<KeysetEntry>) this.primary) {
                Key key = keysetEntry.getKey();
                int keyId = keysetEntry.keyId;
                KeyProto keyProto = toKeyProto(key, keysetEntry.status, keyId);
                keysetBuilder.ensureMutable();
                KeysetProto.addKey((KeysetProto) keysetBuilder.building, keyProto);
                if (keysetEntry.primary) {
                    keysetBuilder.ensureMutable();
                    KeysetProto.setPrimaryKeyId((KeysetProto) keysetBuilder.building, keyId);
                }
            }
            return (KeysetProto) keysetBuilder.build();
        } catch (GeneralSecurityException e) {
            throw new TinkBugException(e);
        }
    }
}
