// Copies of library internals (members and kinds that no app path reaches) split out of VariantHolder; its app
// part is unnamed/app/VariantHolder.kt. Left out of the build: they need their libraries' internals (see the README).
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.Trace
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf.IntEncoding
import com.pedro.rtmp.rtmp.chunk.ChunkType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import kotlin.jvm.internal.Ref
import life.dp.app.R
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.camera.camera2.pipe.CameraGraph.RepeatingRequestRequirementsBeforeCapture.CompletionBehavior
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime.ShutdownType

class VariantHolderLibraryKinds : CodecListSource, ViewCommand, LinkErrorHandler, Provider3, CodecAdapterFactory, FrameCache,
    HandlePool, BitmapTranscoder {
    /**
     * Holds the payload for this instance's kind: a name array, a compress format, a buffer, a
     * lookup table, a state map, a codec list, a provider component, a deque or a reference
     * handle, depending on which constructor ran.
     */
    @JvmField
    var value: Any? = null
    /**
     * Holds the integer for this instance's kind. It can be a fill index, a JPEG quality, a
     * bitmask for hasFlag, a buffer size, a provider case number, a handler cursor, a chunk stream
     * id or a reference code, so its meaning follows kind.
     */
    @JvmField
    var count: Int = 0
    /**
     * Set once by each constructor and read by clear and toString to pick which branch applies to
     * value and count.
     */
    @JvmField
    val kind: Int

    /**
     * Treats count as a bitmask and tests a single bit. For example, with count 0b0110, hasFlag(2)
     * and hasFlag(4) are true and hasFlag(1) is false. createPayloadReader and
     * parseClosedCaptionFormats use it to switch stream handling on or off.
     */
    fun hasFlag(flag: Int): Boolean {
        return (count and flag) != 0
    }

    /**
     * The Byte first parameter only selects this overload; the kind comes from i alone, and i also
     * decides what value and count start as.
     */
    constructor(kind: Byte, i: Int) {
        this.kind = i
        // Any kind not listed here falls to the else branch, which builds the environment map, so
        // an unknown i still leaves value non-null.
        when (i) {
            // A five-slot string array with a zero fill position.
            3 -> {
                value = arrayOfNulls<String>(5)
                count = 0
            }
            // JPEG at quality 100; transcode reads these two fields as the format and quality for
            // Bitmap.compress.
            5 -> {
                value = Bitmap.CompressFormat.JPEG
                count = 100
            }
            // A 32-entry long array with count left at its default of 0.
            18 -> value = LongArray(32)
            // A 256-slot array that enqueue fills from index count upward.
            25 -> value = arrayOfNulls<Any>(256)
            // An 8-sized buffer that readVarLong uses for its first byte and the following bytes.
            28 -> value = ByteBuffer2(8)
            else -> {
                // Builds a map from environment name to endpoint table, with count set to 500. The
                // "live" and "sandbox" entries each map the same seven request keys to their own
                // endpoint.
                value = HashMap<String, PaypalEnvironment>()
                count = 500

                (value as HashMap<String, PaypalEnvironment>).apply {
                    // The live table is filled one key at a time into a fresh HashMap.
                    val liveEnv = PaypalEnvironment()
                    liveEnv.name = "live"
                    liveEnv.urls = HashMap()
                    liveEnv.urls[com.paypal.android.sdk.a.OAuth2Request] = "https://api.paypal.com/v1/oauth2/token"
                    liveEnv.urls[com.paypal.android.sdk.a.AdaptivePaymentsPayRequest] = "https://svcs.paypal.com/AdaptivePayments/Pay"
                    liveEnv.urls[com.paypal.android.sdk.a.DeviceInterrogationV2Request] = "https://mobileclient.paypal.com/GMAdapter/DeviceInterrogation"
                    liveEnv.urls[com.paypal.android.sdk.a.DeviceAuthenticateUser] = "https://mobileclient.paypal.com/GMAdapter/DeviceAuthenticateUser"
                    liveEnv.urls[com.paypal.android.sdk.a.CreditCardPaymentRequest] = "https://api.paypal.com/v1/payments/payment"
                    liveEnv.urls[com.paypal.android.sdk.a.TokenizeCreditCardRequest] = "https://api.paypal.com/v1/vault/credit-card"
                    liveEnv.urls[com.paypal.android.sdk.a.DeleteCreditCardRequest] = "https://api.paypal.com/v1/vault/credit-card"
                    this["live"] = liveEnv

                    // The sandbox table uses the same keys as live, so any lookup that works
                    // against live also finds an entry here.
                    val sandboxEnv = PaypalEnvironment()
                    sandboxEnv.name = "sandbox"
                    sandboxEnv.urls = hashMapOf(
                        com.paypal.android.sdk.a.OAuth2Request to "https://api.sandbox.paypal.com/v1/oauth2/token",
                        com.paypal.android.sdk.a.AdaptivePaymentsPayRequest to "https://svcs.sandbox.paypal.com/AdaptivePayments/Pay",
                        com.paypal.android.sdk.a.DeviceInterrogationV2Request to "https://mobileclient.sandbox.paypal.com/GMAdapter/DeviceInterrogation",
                        com.paypal.android.sdk.a.DeviceAuthenticateUser to "https://mobileclient.sandbox.paypal.com/GMAdapter/DeviceAuthenticateUser",
                        com.paypal.android.sdk.a.CreditCardPaymentRequest to "https://api.sandbox.paypal.com/v1/payments/payment",
                        com.paypal.android.sdk.a.TokenizeCreditCardRequest to "https://api.sandbox.paypal.com/v1/vault/credit-card",
                        com.paypal.android.sdk.a.DeleteCreditCardRequest to "https://api.sandbox.paypal.com/v1/vault/credit-card"
                    )
                    this["sandbox"] = sandboxEnv

                    // The mock environment gets an empty table, so every endpoint lookup under
                    // "mock" returns null.
                    val mockEnv = PaypalEnvironment()
                    mockEnv.name = "mock"
                    mockEnv.urls = HashMap()
                    this["mock"] = mockEnv
                }
            }
        }
    }

    /**
     * Only records the kind. value stays null and count stays 0 until the caller sets them, as
     * createProtobufDefault does.
     */
    constructor(m00DialogStyle: Char, i: Int) {
        this.kind = i
    }

    /**
     * Kind 7 stores a caller-chosen code in count and the completion behavior in value.
     */
    constructor(code: Int, completionBehavior: CompletionBehavior) {
        this.kind = 7
        count = code
        value = completionBehavior
    }

    /**
     * Kind 24 pairs the given pool with a buffer size of 16384, and copyStream requests buffers of
     * that size from the pool.
     */
    constructor(patchesData: ContextAwareHandler2) {
        this.kind = 24
        // The argument passed here is the constant true.
        ArgumentChecks.check(true)
        count = 16384
        value = patchesData
    }

    /**
     * Kind 29 reads a state-set XML block into a SparseArray keyed by state id, which
     * resolveStateId searches later. count holds a resource id taken from the element's styled
     * attributes and stays -1 if none is found.
     */
    constructor(context: Context, xml: XmlResourceParser) {
        this.kind = 29
        // -1 is the fallback that getResourceId keeps when the attribute is absent.
        count = -1
        value = SparseArray<Any?>()
        SparseArray<Any?>()
        // Styled attributes are read from the parser's current element, so the parser must be on
        // the state-set start tag when this runs.
        val a = context.obtainStyledAttributes(Xml.asAttributeSet(xml), StyleableArrays.STATE_SET)
        val n = a.indexCount
        // Walks only the attributes that are actually present; indexCount can be smaller than the
        // styleable array.
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            if (attr == 0) {
                count = a.getResourceId(attr, count)
            }
        }
        // The typed array has to be recycled before parsing moves on, because the parser's
        // position changes with the next() calls below.
        a.recycle()
        // Parse errors are printed and swallowed, so the constructor still finishes, holding
        // whatever states were stored before the failure.
        try {
            // Parsing starts from the parser's current event rather than rewinding, which
            // continues the walk from the attribute read above.
            var eventType = xml.getEventType()
            var currentStateSet: StateEntry? = null
            // The loop ends at END_DOCUMENT or returns early when the StateSet end tag closes the
            // block, so trailing XML is left unread.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    org.xmlpull.v1.XmlPullParser.START_DOCUMENT -> {
                        xml.getName()
                    }
                    org.xmlpull.v1.XmlPullParser.START_TAG -> {
                        val tagName = xml.getName()
                        // Branches on the tag name's hash and then confirms with an equality
                        // check, so only an exact name match takes effect.
                        when (tagName.hashCode()) {
                            1301459538 -> if (tagName == "LayoutDescription") {
                            }
                            1382829617 -> if (tagName == "StateSet") {
                            }
                            // Each State tag builds a new entry, stores it under its own id and
                            // makes it the target for the Variant tags that follow. A repeated id
                            // replaces the earlier entry in the SparseArray.
                            80204913 -> if (tagName == "State") {
                                currentStateSet = StateEntry(context, xml)
                                (value as SparseArray<Any?>).put(currentStateSet.id, currentStateSet)
                            }
                            // Variant tags attach to the most recent State.
                            1901439077 -> if (tagName == "Variant") {
                                val variantEntry = VariantEntry(context, xml)
                                // A Variant that appears before any State is parsed and then
                                // dropped, because currentStateSet is still null.
                                currentStateSet?.variants?.add(variantEntry)
                            }
                        }
                    }
                    // Ends construction as soon as the state set closes.
                    org.xmlpull.v1.XmlPullParser.END_TAG -> if ("StateSet" == xml.getName()) {
                        return
                    }
                }
                eventType = xml.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 4 is an RTMP basic header: the chunk type goes in value, the stream id goes in count,
     * and toString prints both.
     */
    constructor(chunkType: ChunkType, chunkStreamId: Int) {
        this.kind = 4
        this.value = chunkType
        this.count = chunkStreamId
    }

    /**
     * Builds an open-address table with no probing: each entry gets exactly one slot, and two keys
     * landing on the same slot stop construction.
     */
    constructor(entries: Array<TsEntry>) {
        this.kind = 14
        // count becomes size minus 1 and acts as the index mask, which works as a modulus only if
        // tableSize returns a power of two.
        val valuesSize = ArraySizing.tableSize(entries.size)
        this.value = arrayOfNulls<TsEntry>(valuesSize)
        this.count = valuesSize - 1
        for (entry in entries) {
            // Drops the low 6 hash bits before masking. For example, with table size 8 (mask 7), a
            // key hash of 0x1C0 gives 0x1C0 ushr 6 = 7, and 7 and 7 = 7, so slot 7.
            val index = entry.key.hashCode().ushr(6) and this.count
            // An empty slot takes the entry; an occupied slot means a collision.
            when {
                (this.value as Array<TsEntry?>)[index] == null -> (this.value as Array<TsEntry?>)[index] = entry
                else -> {
                    // The exception names both keys so the clashing pair can be found from the
                    // message.
                    val existing = (this.value as Array<TsEntry?>)[index]
                    throw IllegalArgumentException(("index " + index + " collision between values: [" + existing!!.key + ", " + entry.key + ']').toString())
                }
            }
        }
    }

    /**
     * Returns the caption formats for a transport-stream element. With flag 32 set it returns the
     * list already held in value. Otherwise it scans the descriptor bytes, and each descriptor
     * with tag 134 replaces the result with the formats it lists.
     */
    fun parseClosedCaptionFormats(packet: ContactResultHandler): List<*> {
        var closedCaptionFormats = value as List<*>
        // Flag 32 skips descriptor parsing entirely, and value must already be a List for the cast
        // above to succeed.
        if (hasFlag(32)) {
            return closedCaptionFormats
        }
        // The descriptor bytes are read as a run of tag, length and body records.
        val sectionData = ByteBuffer2(packet.descriptorBytes as ByteArray)
        // Stops once no bytes remain, so an empty descriptor array returns the list from value
        // unchanged.
        while (sectionData.bytesLeft() > 0) {
            val tableId = sectionData.readUnsignedByte()
            val sectionLength = sectionData.readUnsignedByte()
            // Records where this descriptor ends before its body is read, so the skip below lands
            // on the next tag no matter how much of the body was used.
            val position = sectionData.position + sectionLength
            // Only tag 134 is parsed. If several such descriptors occur, the last one wins because
            // closedCaptionFormats is reassigned each time.
            if (tableId == 134) {
                val mediaFormats = ArrayList<androidx.media3.common.b>()
                // Only the low 5 bits hold the service count, so there are at most 31 services per
                // descriptor.
                val captionServiceCount = sectionData.readUnsignedByte() and 31
                repeat(captionServiceCount) {
                    val language = sectionData.readString(3, TextCharsets.primary)
                    val captionTypeData = sectionData.readUnsignedByte()
                    // The top bit picks the caption kind. For example, a type byte of 0x85 is
                    // digital (CEA-708) with channel 0x85 and 63 = 5, while 0x05 is CEA-608 with
                    // channel 1.
                    val isDigital = (captionTypeData and 128) != 0
                    val mimeType: String
                    val accessibilityChannel: Int
                    if (isDigital) {
                        mimeType = "application/cea-708"
                        // A digital service takes its channel from the low 6 bits.
                        accessibilityChannel = captionTypeData and 63
                    } else {
                        mimeType = "application/cea-608"
                        accessibilityChannel = 1
                    }
                    // Bit 64 of this byte becomes one byte of initialization data for digital
                    // services; the following byte is skipped.
                    val easyReader = sectionData.readUnsignedByte().toByte()
                    // Skips the one byte that follows, leaving the reader at the next service
                    // entry.
                    sectionData.skipBytes(1)
                    // Only CEA-708 formats carry initialization data: [1] when bit 64 is set and
                    // [0] when it is not. CEA-608 formats get null.
                    val initializationData = when {
                        isDigital -> {
                            val value = when {
                                (easyReader.toInt() and 64) != 0 -> byteArrayOf(1)
                                else -> byteArrayOf(0)
                            }
                            Collections.singletonList(value)
                        }
                        else -> null
                    }
                    val builder = MediaFormatBuilder()
                    builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
                    builder.language = language
                    builder.accessibilityChannel = accessibilityChannel
                    builder.initializationData = initializationData
                    mediaFormats.add(androidx.media3.common.b(builder))
                }
                // Replaces rather than appends, so formats from earlier tag-134 descriptors are
                // discarded.
                closedCaptionFormats = mediaFormats
            }
            // Jumps to the recorded end of the descriptor, which also skips any unknown tag's
            // body.
            sectionData.setPosition(position)
        }
        return closedCaptionFormats
    }

    /**
     * Reads a variable-length integer whose first byte gives its length through its leading zero
     * bits, and adds the number of bytes read to count. A first byte of 0 returns Long.MIN_VALUE
     * and leaves count unchanged.
     */
    fun readVarLong(x: ExtractorInputSource): Long {
        val prefixSuffixBuffer = value as ByteBuffer2
        x.readFully(prefixSuffixBuffer.data, 0, 1, false)
        val firstByte = prefixSuffixBuffer.data[0].toInt() and 0xFF
        // A zero first byte has no marker bit, so no length can be found from it.
        when (firstByte) {
            0 -> return Long.MIN_VALUE
            else -> {
                var mask = 0x80
                var additionalBytesToRead = 0
                // Shifts the mask right until it reaches the first set bit, counting one extra
                // byte per zero bit. For example, 0x81 needs no shift (0 extra bytes) and 0x41
                // needs one (1 extra byte). The largest case, 0x01, gives 7 extra bytes.
                while ((firstByte and mask) == 0) {
                    mask = mask shr 1
                    additionalBytesToRead++
                }
                // Clears the marker bit and keeps the rest of the first byte as the high bits. For
                // example, 0x41 leaves 0x01.
                var value = (firstByte and mask.inv()).toLong()
                // Extra bytes go in at index 1 onward so that data[0] still holds the first byte.
                x.readFully(prefixSuffixBuffer.data, 1, additionalBytesToRead, false)
                var j = 0
                // Pre-increment reads indices 1 through additionalBytesToRead. For example, 0x41
                // followed by 0x23 gives (0x01 shl 8) + 0x23 = 0x123, which is 291.
                while (j < additionalBytesToRead) {
                    value = (value shl 8) + (prefixSuffixBuffer.data[++j].toInt() and 0xFF)
                }
                // count works as a running byte total across calls. In the 0x41 0x23 example it
                // goes up by 2.
                count += additionalBytesToRead + 1
                return value.toLong()
            }
        }
    }

    /**
     * Appends to the fixed-size array at position count.
     */
    fun enqueue(carState: CarState) {
        val index = this.count
        // Once the array is full, later items are not stored and count stays at the capacity.
        if (index >= (value as Array<Any?>).size) {
            return
        }
        (value as Array<Any?>)[index] = carState
        this.count = index + 1
    }

    /**
     * Finds the result id for a state by taking the first variant whose matches(-1f, -1f) returns
     * true. A stateId of -1 means the first stored state, and in that case no match gives -1. For
     * any other id, no match falls back to the state's own resultId.
     */
    fun resolveStateId(stateId: Int): Int {
        val p = -1f
        val states = value as SparseArray<StateEntry>
        // -1 selects the state at index 0 of the SparseArray, which is the state with the lowest
        // id, instead of looking up a key.
        if (-1 == stateId) {
            val match: StateEntry? = if (stateId == -1) {
                states.valueAt(0)
            } else {
                states.get(-1)
            }
            if (match != null) {
                var bestMatch = -1
                val variants = match.variants
                for (i in 0 until variants.size) {
                    if ((variants[i] as VariantEntry).matches(p, p)) {
                        bestMatch = i
                        break
                    }
                }
                // For the -1 path, a state with no matching variant returns -1 rather than the
                // state's resultId.
                if (-1 == bestMatch) {
                    return -1
                }
                return if (bestMatch == -1) {
                    match.resultId
                } else {
                    (variants[bestMatch] as VariantEntry).resultId
                }
            }
        } else {
            // Any other id is looked up directly, and an unknown id falls through to the final -1.
            val match: StateEntry? = states.get(stateId)
            if (match != null) {
                var bestMatch = -1
                val variants = match.variants
                for (i in 0 until variants.size) {
                    if ((variants[i] as VariantEntry).matches(p, p)) {
                        bestMatch = i
                        break
                    }
                }
                // A state with no matching variant uses its own resultId.
                return if (bestMatch == -1) {
                    match.resultId
                } else {
                    (variants[bestMatch] as VariantEntry).resultId
                }
            }
        }
        return -1
    }

    /**
     * Loads the codec array on first use from MediaCodecList, with count as the list kind (0 for
     * regular codecs, 1 for all codecs), and caches it in value. Later calls reuse the cached
     * array.
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        // The null check lets getCodecInfoAt and getCodecCount share one cache, whichever of them
        // runs first.
        if (value as Array<MediaCodecInfo>? == null) {
            value = MediaCodecList(count).codecInfos
        }
        return (value as Array<MediaCodecInfo>)[index]
    }

    /**
     * Shares the lazily built array with getCodecInfoAt, so the count and the indexed lookups
     * refer to the same snapshot.
     */
    override fun getCodecCount(): Int {
        if (value as Array<MediaCodecInfo>? == null) {
            value = MediaCodecList(count).codecInfos
        }
        return (value as Array<MediaCodecInfo>).size
    }

    override fun supportsFeature(mimeType: String, name: String?, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(mimeType)
    }

    override fun requiresFeature(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(mimeType)
    }

    /**
     * Kind 16 holds a reference handle and drops it through releaseBitmap; every other kind
     * holding a deque empties it. The lock is the same monitor used by the synchronized bitmap
     * methods.
     */
    override fun clear() {
        synchronized(this) {
            when (kind) {
                16 -> releaseBitmap()
                else -> (value as ArrayDeque<*>).clear()
            }
        }
    }

    /**
     * Returns null when the deque is empty, and drainTo relies on that to stop.
     */
    override fun poll(): Any? {
        synchronized(this) {
            return (value as ArrayDeque<*>).poll()
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Chooses an asynchronous adapter with two per-track thread suppliers, or falls back to a
     * synchronous factory. count acts as a mode: 1 forces async from SDK 23, 0 decides by
     * platform, and any other value always gives sync.
     */
    @Throws(IOException::class)
    override fun createMediaCodecAdapter(surfaceProvider: Config): CodecAdapter {
        val sdkVersion = PlatformUtil.SDK_INT
        // Mode 0 selects async on SDK 31 and up, or on SDK 28 and up when value is a Context whose
        // package manager reports the TV-screen system feature. For example, mode 0 on SDK 30
        // without that feature goes sync.
        if (sdkVersion >= 23 && (count == 1 || (
                    run {
                        if (count == 0) {
                            (sdkVersion >= 31) || (
                                    value != null && sdkVersion >= 28 &&
                                            (value as Context).getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")
                                    )
                        } else false
                    }))) {
            // The track type is taken from the format's MIME type and is used both for the log
            // line and for both thread suppliers.
            val trackType = MimeTypeUtil.trackTypeOf(surfaceProvider.format.sampleMimeType)
            LogUtil.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + PlatformUtil.trackTypeName(trackType))
            AsyncCodecAdapterFactory.Companion
            // The second constructor argument tells the two suppliers apart; both receive the same
            // track type.
            val action = CodecThreadSupplier(trackType, 0)
            val codecType = CodecThreadSupplier(trackType, 1)
            val factory = AsyncCodecAdapterFactory()
            factory.threadSupplier = action
            factory.secondaryThreadSupplier = codecType
            return factory.createMediaCodecAdapter(surfaceProvider)
        } else {
            // Synchronous path, used below SDK 23 or when the mode checks fail.
            return SyncCodecAdapterFactory(26).createMediaCodecAdapter(surfaceProvider)
        }
    }

    /**
     * Acts as a switching provider: count selects which camera-pipe object to build from the
     * component held in value. Each call builds a new object and pulls its dependencies from the
     * component's providers, and a count outside 0 to 23 throws AssertionError.
     */
    override fun get(): Any {
        val component = this.value as CameraPipeComponentImpl
        // Cases 4 and 15 refer to each other through SwitchingProvider(component, 15), so which
        // branch runs is fixed by the count given at construction.
        when (this.count) {
            0 -> {
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                return androidx.camera.camera2.pipe.internal.b(job)
            }
            1 -> return JobHolder(null)
            2 -> {
                val backends = component.backendsProvider.get() as BackendRegistry
                return BackendDevices(backends)
            }
            3 -> {
                val config = component.configModule.config as CameraPipeConfig
                val defaultBackendProvider = component.defaultBackendProvider
                val context = component.context()
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val backendConfig = config.backendConfig
                val backends = backendConfig.backends as Map<BackendKey, Any?>
                // The Trace section brackets only the default backend's creation, and finally ends
                // it even if the provider throws.
                val defaultCameraBackend = try {
                    Trace.beginSection("Initialize defaultCameraBackend")
                    defaultBackendProvider.get() as androidx.camera.camera2.pipe.compat.d
                } finally {
                    Trace.endSection()
                }

                // The caller's backend map must not already use the reserved key, because that key
                // is filled with the default backend below.
                if (backends.containsKey(BackendKey("CXCP-Camera2"))) {
                    throw IllegalStateException("CameraBackendConfig#cameraBackends should not contain a backend with ${BackendKey.describe("CXCP-Camera2")}. Use CameraBackendConfig#internalBackend field instead.".toString())
                }
                // The default backend is added under the reserved key, wrapped, and merged with
                // the caller's backends; the + operator makes a new map and leaves the config's
                // map unchanged.
                val backendKey = BackendKey("CXCP-Camera2")
                val backendWrapper = BackendFactoryWrapper(defaultCameraBackend)
                val cameraBackends = backends + Pair(backendKey, backendWrapper)
                // After the merge this check passes, so it only throws if the merge did not add
                // the key.
                if (!cameraBackends.containsKey(BackendKey("CXCP-Camera2"))) {
                    throw IllegalStateException("Failed to find ${BackendKey.describe("CXCP-Camera2")} in the list of available CameraPipe backends! Available values are ${cameraBackends.keys}".toString())
                }
                // The registry is built with the reserved key as its default, together with every
                // merged backend.
                return BackendRegistry("CXCP-Camera2", cameraBackends, context, threads, lifetime)
            }
            4 -> {
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val deviceManager = component.deviceManagerProvider.get() as androidx.camera.camera2.pipe.compat.k
                val metadata = component.metadataProvider.get() as MetadataSource
                val opener = component.cameraOpenerProvider.get() as androidx.camera.camera2.pipe.compat.o
                // Hands over a provider for case 15 instead of an instance, so the request
                // processor is built only when that provider is asked.
                val lazyProvider = SwitchingProvider(component, 15)
                val context = component.context()
                return androidx.camera.camera2.pipe.compat.d(threads, deviceManager, metadata, opener, lazyProvider, context)
            }
            5 -> {
                val threadConfig = component.threadConfig
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                val backgroundPriority = threadConfig.backgroundPriority
                // Collects all three executors so they can be handed to the lifetime as a single
                // list below.
                val executors = ArrayList<ScheduledExecutorService>()
                val baseFactory: ThreadFactory = ThreadPools.defaultFactory
                val ioFactory = ThreadPools.named(baseFactory, "CXCP-IO-")
                // The IO pool has 8 threads at the background priority; the background and default
                // pools take their sizes and priorities from threadConfig.
                val ioExecutor = ThreadPools.newScheduledPool(PriorityThreadFactory(backgroundPriority, ioFactory), 8)
                executors.add(ioExecutor)
                val ioDispatcher = ExecutorDispatcher(ioExecutor)
                val backgroundFactory = ThreadPools.named(baseFactory, "CXCP-BG-")
                val backgroundExecutor = ThreadPools.newScheduledPool(
                    PriorityThreadFactory(backgroundPriority, backgroundFactory),
                    threadConfig.backgroundThreadCount
                )
                executors.add(backgroundExecutor)
                val backgroundDispatcher = ExecutorDispatcher(backgroundExecutor)
                val defaultFactory = ThreadPools.named(baseFactory, "CXCP-")
                val defaultPriority = threadConfig.defaultPriority
                val defaultExecutor = ThreadPools.newScheduledPool(
                    PriorityThreadFactory(defaultPriority, defaultFactory),
                    threadConfig.defaultThreadCount
                )
                executors.add(defaultExecutor)
                val defaultDispatcher = ExecutorDispatcher(defaultExecutor)
                // Registers the executor list with the lifetime under ShutdownType.THREAD.
                lifetime.a(ShutdownType.THREAD, ShutdownAction(1, executors))
                val cameraThread = LazyThread(threadConfig, lifetime, 0)
                val cameraLimiterThread = LazyThread(threadConfig, lifetime, 1)
                // ObjectRef holders let the scope canceller registered below refer to both scopes.
                val globalScope = Ref.ObjectRef<PipeScope>()
                val dispatchScope = Ref.ObjectRef<PipeScope>()
                // The global scope runs on the default dispatcher under a child of the pipe job,
                // named "CXCP".
                globalScope.element = CoroutineScopes.create(
                    CoroutineContexts.combine(defaultDispatcher, ChildJob(job)).plus(ScopeName("CXCP"))
                )
                // The dispatch scope gets its own child job and no dispatcher, unlike the global
                // scope.
                val childJob = ChildJob(job)
                dispatchScope.element = CoroutineScopes.create(CoroutineContexts.combine(ScopeName("CXCP-Dispatch"), childJob))
                // Both scopes are registered with the lifetime under ShutdownType.SCOPE.
                lifetime.a(ShutdownType.SCOPE, ScopeCanceller(12, globalScope, dispatchScope))
                return androidx.camera.camera2.pipe.core.c(
                    globalScope.element,
                    dispatchScope.element,
                    ioExecutor,
                    ioDispatcher,
                    backgroundExecutor,
                    backgroundDispatcher,
                    defaultExecutor,
                    defaultDispatcher,
                    cameraThread,
                    cameraLimiterThread
                )
            }
            6 -> {
                val baseProvider = component.baseProvider
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val context = component.context()
                val packageManager = component.packageManagerProvider.get() as PackageManager
                val statusMonitor = component.statusMonitorProvider.get() as CameraStatusMonitor
                val secondaryProvider = component.secondaryProvider
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                return androidx.camera.camera2.pipe.compat.k(
                    baseProvider, threads, context, packageManager, statusMonitor, secondaryProvider, lifetime, job
                )
            }
            7 -> {
                // Looks up the system camera service through the component's context.
                return component.context().getSystemService("camera") as CameraManager
            }
            8 -> {
                val packageManager = component.context().packageManager
                return packageManager
            }
            9 -> return CameraStatusMonitor()
            10 -> {
                val context = component.context()
                val qe = FeatureQueryHolder()
                var implementation: DeviceSetupCompat? = null
                // The framework implementation is attached only on SDK 35 and up; on older
                // versions it stays at its default.
                if (Build.VERSION.SDK_INT >= 35) {
                    qe.frameworkImpl = DeviceSetupCompat(context)
                }
                val packageInfo: PackageInfo
                // If the app's own package info cannot be read, the holder is returned with no
                // Play Services implementation.
                try {
                    // Reads the package with flags 132 so that its services and their metadata
                    // bundles can be scanned below.
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 132)
                } catch (e: PackageManager.NameNotFoundException) {
                    qe.playServicesImpl = implementation
                    return qe
                }
                // Scans every declared service's metadata for the provider key. At most one
                // service may declare it.
                val services = packageInfo.services
                var implProviderClassName: String? = null
                if (services != null) {
                    for (serviceInfo in services) {
                        val bundle = serviceInfo.metaData
                        if (bundle != null) {
                            val providerClassName = bundle.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY")
                            if (providerClassName != null) {
                                // A second service declaring the key is an error, even when both
                                // name the same class.
                                if (implProviderClassName != null) {
                                    throw IllegalStateException("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.")
                                }
                                implProviderClassName = providerClassName
                            }
                        }
                    }
                }
                // With no key in the manifest, implementation stays null and only the framework
                // implementation, if any, is set.
                if (implProviderClassName != null) {
                    try {
                        // The named class must have a public constructor that takes a Context and
                        // must produce a DeviceSetupCompat. Any reflection or cast failure is
                        // rethrown as IllegalStateException with the cause attached.
                        val serviceClass = Class.forName(implProviderClassName)
                        val serviceConstructor = serviceClass.getConstructor(Context::class.java)
                        implementation = serviceConstructor.newInstance(context) as DeviceSetupCompat
                    } catch (e: Exception) {
                        throw IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e)
                    }
                }
                qe.playServicesImpl = implementation
                return qe
            }
            11 -> {
                val context = component.context()
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val deviceInfo = component.deviceInfoProvider.get() as DeviceInfoSource
                val deviceConfig = (component.configModule.config as CameraPipeConfig).deviceConfig
                ProvidesChecks.checkNotNull(deviceConfig)
                val sessionTracker = component.sessionTrackerProvider.get() as SessionTracker
                return MetadataSource(context, threads, deviceInfo, deviceConfig, sessionTracker)
            }
            12 -> {
                val context = component.context()
                return DeviceInfoSource(context)
            }
            13 -> return SessionTracker()
            14 -> {
                val deviceInfo = component.deviceInfoProvider.get() as DeviceInfoSource
                val requestProcessor = component.requestProcessorProvider.get() as androidx.camera.camera2.pipe.compat.p
                val availability = component.availabilityProvider.get() as AvailabilityTracker
                val statusMonitor = component.statusMonitorProvider.get() as CameraStatusMonitor
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                return androidx.camera.camera2.pipe.compat.o(deviceInfo, requestProcessor, availability, statusMonitor, threads)
            }
            15 -> {
                // Names static members without using them.
                androidx.camera.camera2.pipe.compat.p.i
                CaptureSessionFactory.Companion
                val baseProvider = component.baseProvider
                val configModule = component.configModule
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val sessionFactory = CaptureSessionFactory(baseProvider, threads)
                val metadata = component.metadataProvider.get() as MetadataSource
                val statusMonitor = component.statusMonitorProvider.get() as CameraStatusMonitor
                val opener = component.openerProvider.get() as OpenerFactory
                val sessionTracker = component.sessionTrackerProvider.get() as SessionTracker
                val captureConfig = (configModule.config as CameraPipeConfig).captureConfig
                ProvidesChecks.checkNotNull(captureConfig)
                val threads2 = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                // The session manager is built first and then passed into the request processor,
                // and each dependency is fetched again from its provider for each use.
                val sessionManager = androidx.camera.camera2.pipe.compat.m(
                    sessionFactory, metadata, statusMonitor, opener, sessionTracker, captureConfig, threads2
                )
                val statusMonitor2 = component.statusMonitorProvider.get() as CameraStatusMonitor
                val baseProvider2 = component.baseProvider
                val threads3 = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                val captureFactory = androidx.camera.camera2.pipe.compat.f(baseProvider2, threads3, job)
                val sessionTracker2 = component.sessionTrackerProvider.get() as SessionTracker
                val devicePolicy = component.devicePolicyProvider.get() as DevicePolicyWrapper
                val closer = component.closerProvider.get() as androidx.camera.camera2.pipe.compat.c
                val captureConfig2 = (configModule.config as CameraPipeConfig).captureConfig
                ProvidesChecks.checkNotNull(captureConfig2)
                val threads4 = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                // The capture config must be non-null, and both checkNotNull calls enforce that
                // before the processor is built.
                return androidx.camera.camera2.pipe.compat.p(
                    sessionManager, statusMonitor2, captureFactory, sessionTracker2, devicePolicy, closer, captureConfig2, threads4
                )
            }
            16 -> {
                OpenerFactory.Companion
                val metadata = component.metadataProvider.get() as MetadataSource
                val timing = component.timingProvider.get() as TimingRecorder
                return OpenerFactory(metadata, timing)
            }
            17 -> {
                // The stats config must be present even though TimingRecorder is built without it.
                ProvidesChecks.checkNotNull((component.configModule.config as CameraPipeConfig).statsConfig)
                return TimingRecorder()
            }
            18 -> {
                val devicePolicyManager = component.context().getSystemService("device_policy") as DevicePolicyManager
                return DevicePolicyWrapper(devicePolicyManager)
            }
            19 -> {
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                return androidx.camera.camera2.pipe.compat.c(threads, lifetime, job)
            }
            20 -> {
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val opener = component.openerProvider.get() as OpenerFactory
                val requestProcessor = component.requestProcessorProvider.get() as androidx.camera.camera2.pipe.compat.p
                return androidx.camera.camera2.pipe.compat.l(threads, opener, requestProcessor)
            }
            21 -> {
                component.context()
                component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                component.backendsProvider.get() as BackendRegistry
                // Context, threads and backends are fetched but not passed on, so any failure in
                // building them still surfaces here.
                return GraphFactory()
            }
            22 -> return GraphDefaults()
            23 -> return ControlDefaults()
            else -> throw AssertionError(this.count)
        }
    }

    /**
     * Compresses the bitmap with the format in value and the quality in count (JPEG at 100 for
     * kind 5) and returns the bytes. The source resource is recycled once compression finishes, so
     * the caller must not use it afterwards.
     */
    override fun transcode(resource: ResourceHandle, options: TranscodeOptions): ResourceHandle {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(value as Bitmap.CompressFormat, count, stream)
        // Recycles after compress has written to the stream, so the bitmap is no longer needed
        // once its bytes are copied.
        resource.recycle()
        return ByteArrayResource(stream.toByteArray())
    }

    /**
     * True only when the code matches the one stored by setBitmapReference and the held handle is
     * still valid.
     */
    @Synchronized
    override fun isAvailableFor(code: Int): Boolean {
        return code == count && RefHandle.isValid(value as RefHandle<*>?)
    }

    /**
     * Hands out a clone so the caller can close its copy without affecting the reference held
     * here.
     */
    @Synchronized
    override fun acquireBitmap(): RefHandle<*>? {

        // Clone the bitmap reference
        return RefHandle.cloneOrNull(value as RefHandle<*>?)
    }

    override fun onReferenceReleased(code: Int, newBitmapReference: RefHandle<*>) {
        // No additional action needed
    }

    override fun perform(view: View): Boolean {
        (value as BottomSheetBehavior<*>).I(count)
        return true
    }

    /**
     * Gives the caller a clone and then empties the holder. The finally block clears it even if
     * cloning throws, and count returns to -1.
     */
    @Synchronized
    override fun acquireAndRecycle(): RefHandle<*>? {
        return try {

            // Clone the bitmap reference
            RefHandle.cloneOrNull(value as RefHandle<*>?)
        } finally {
            // Closes the held reference and resets value and count.
            releaseBitmap()
        }
    }

    /**
     * count is the capacity, so an item is refused once the deque reaches that size. The check and
     * the offer share one lock, so two threads cannot both pass the check at once.
     */
    override fun offerItem(item: TrackedHandle): Boolean {
        synchronized(this) {
            // Compares with != rather than <, so the bound holds only while offers go through this
            // method.
            if ((value as ArrayDeque<Any?>).size != count) {
                return (value as ArrayDeque<TrackedHandle?>).offer(item)
            }
            return false
        }
    }

    /**
     * Tries up to eight handlers from the array in value, in order, starting at cursor count, and
     * returns true at the first one that resolves the error. The cursor stays where it stopped, so
     * the next call continues after the last handler tried instead of starting over.
     */
    override fun handleLinkError(i: UnsatisfiedLinkError, apkSources: Array<ChatSession>): Boolean {
        // Once count reaches 8, every later call returns false without trying any handler.
        while (count < 8) {

            // Try to resolve the link error with the current component
            if (((value as Array<LinkErrorHandler>)[count++]).handleLinkError(i, apkSources)) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps the current reference when it wraps the same Bitmap; otherwise closes the old one and
     * stores a copy of the new one.
     */
    @Synchronized
    override fun setBitmapReference(newCode: Int, bitmapReference: RefHandle<*>) {

        // Check if the new bitmap is different from the current one

        if (value == null || bitmapReference.get() != (value as RefHandle<*>?)?.get() as Bitmap?) {

            // Close the old reference if it exists
            RefHandle.closeSafely(value as RefHandle<*>?)
            // Update the bitmap and code
            value = bitmapReference.copy()
            // The code is updated only on replacement, so passing the same bitmap under a new code
            // keeps the old code, and isAvailableFor then still matches the old one.
            count = newCode
        }
    }

    /**
     * Moves up to i items from the deque into the callback's pending list and returns how many
     * were moved. For example, with 3 queued and i = 5 it moves 3 and returns 3.
     */
    override fun drainTo(yb: MeetingRequestCallback, i: Int): Int {
        var nitemsAdded = 0
        while (nitemsAdded < i) {
            val nextItem: Any?
            synchronized(this) {
                nextItem = (value as ArrayDeque<*>).poll()
            }
            // An empty deque ends the drain early.
            if (nextItem == null) {
                break
            }
            // The lock is released before this add, so the callback's list is changed outside this
            // object's monitor.
            yb.pendingHandles.addLast(nextItem as TrackedHandle)
            nitemsAdded += 1
        }
        return nitemsAdded
    }

    /**
     * Pairs the tag number in count with the encoding in value. For the holder built by
     * createProtobufDefault, that encoding is IntEncoding.DEFAULT with tag 0.
     */
    fun createPacketInfo(): IntEncodingAnnotation {
        return IntEncodingAnnotation(count, value as IntEncoding)
    }

    /**
     * Only kind 4 has a readable form, printed as its chunk type and stream id; every other kind
     * uses Object.toString.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> "BasicHeader chunkType: ${value as ChunkType}, chunkStreamId: $count"
            else -> super.toString()
        }
    }

    /**
     * Gives a clone only when the caller's index equals the stored code, and null otherwise or
     * when nothing is held.
     */
    @Synchronized
    override fun acquireIfIndexMatches(value: Int): RefHandle<*>? {
        return if (count == value) {
            RefHandle.cloneOrNull(this.value as RefHandle<*>?)
        } else {
            null
        }
    }

    /**
     * Closes and forgets the held reference. The -1 code means no later index check can match
     * until setBitmapReference runs again.
     */
    @Synchronized
    fun releaseBitmap() {
        RefHandle.closeSafely(value as RefHandle<*>?)
        value = null
        count = -1
    }

    /**
     * Copies the whole input to the output through one pooled buffer of count bytes, writing only
     * the bytes read on each pass.
     */
    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        val byteArrayPool = value as ContextAwareHandler2
        val bufferSize = count
        // The buffer comes from the pool in value, and its size is count (16384 for kind 24).
        val buffer = byteArrayPool.get(bufferSize) as ByteArray
        try {
            // Loops until read returns -1; a read of 0 bytes just writes nothing and reads again.
            while (true) {
                val bytesRead = inputStream.read(buffer, 0, bufferSize)
                if (bytesRead == -1) break
                outputStream.write(buffer, 0, bytesRead)
            }
        } finally {
            // The buffer goes back to the pool even if a read or write throws.
            byteArrayPool.release(buffer)
        }
    }

    /**
     * Maps a transport-stream type to a PES or section reader, or null when the type is unknown or
     * turned off by a flag bit in count. The video types share the caption formats from
     * parseClosedCaptionFormats, and the audio types get the element's language and flags.
     */
    fun createPayloadReader(streamType: Int, esinfo: ContactResultHandler): ElementaryStreamReader? {

        val language = esinfo.language as String

        // For example, with count = 4, type 27 returns null, while with count = 9 it builds an AVC
        // reader with the flag-1 and flag-8 options set.
        return when (streamType) {
            // Types 2 and 128 share the MPEG video reader, with user-data captions.
            2, 128 -> PesPacketReader(MpegVideoReader(UserDataCaptionReader(parseClosedCaptionFormats(esinfo))))

            3, 4 -> PesPacketReader(MpegAudioReader(language, esinfo.flags()))

            21 -> PesPacketReader(DataStreamReader())

            // Flag 4 turns off type 27.
            27 -> if (hasFlag(4)) {
                null
            } else {
                PesPacketReader(AvcVideoReader(SeiCaptionReader(parseClosedCaptionFormats(esinfo)), hasFlag(1), hasFlag(8)))
            }

            36 -> PesPacketReader(HevcVideoReader(SeiCaptionReader(parseClosedCaptionFormats(esinfo))))

            45 -> PesPacketReader(MpegHAudioReader())

            89 -> PesPacketReader(DataStreamReader(esinfo.descriptorList as List<*>))

            172 -> PesPacketReader(Ac3AudioReader(language, esinfo.flags(), 1))

            // Type 257 is handled as a section stream rather than PES, with the
            // application-information MIME type.
            257 -> SectionPacketReader(SectionMetadataReader("application/vnd.dvb.ait", 2))

            // Flag 2 turns off both type 15 and type 17.
            15 -> if (hasFlag(2)) {
                null
            } else {
                PesPacketReader(AdtsAudioReader(esinfo.flags(), language, false))
            }

            16 -> PesPacketReader(H263VideoReader(UserDataCaptionReader(parseClosedCaptionFormats(esinfo))))

            17 -> if (hasFlag(2)) {
                null
            } else {
                PesPacketReader(LatmAudioReader(language, esinfo.flags()))
            }

            129, 135 -> PesPacketReader(Ac3AudioReader(language, esinfo.flags(), 0))

            // Type 130 is read as DTS only when flag 64 is set; otherwise it gets no reader.
            130 -> if (hasFlag(64)) {
                PesPacketReader(DtsAudioReader(language, esinfo.flags(), 4096))
            } else null

            136, 138 -> PesPacketReader(DtsAudioReader(language, esinfo.flags(), 4096))

            139 -> PesPacketReader(DtsAudioReader(language, esinfo.flags(), 5408))

            // Flag 16 turns off type 134's SCTE-35 section reader.
            134 -> if (hasFlag(16)) {
                null
            } else {
                SectionPacketReader(SectionMetadataReader("application/x-scte35", 2))
            }
            else -> null
        }
    }

    /**
     * Holds the process-wide instance and a factory for the protobuf default.
     */
    companion object {
        /**
         * Volatile makes the instance written under the lock visible to the unlocked fast-path
         * read in getInstance.
         */
        @Volatile
        @JvmField
        var instance: VariantHolder? = null

        /**
         * Double-checked locking: the unlocked read handles the common case, and the locked
         * re-read ensures only one instance is ever created.
         */
        @JvmStatic
        fun getInstance(): VariantHolder {
            val i = instance
            if (i != null) {
                return i
            }

            // Locks on the class object, so every caller racing to create the instance waits on
            // the same monitor.
            return synchronized(VariantHolder::class.java) {
                val i2 = instance
                if (i2 != null) {
                    i2
                } else {
                    // The instance is stored before it is returned, so a thread that enters after
                    // this sees it at the second check.
                    val instance = VariantHolder(0.toByte(), 0)
                    this.instance = instance
                    instance
                }
            }
        }

        /**
         * Builds a holder with kind 2 and the default integer encoding; its count is left at the
         * constructor's default.
         */
        @JvmStatic
        fun createProtobufDefault(): VariantHolder {
            val ca = VariantHolder(0.toChar(), 2)
            ca.value = IntEncoding.DEFAULT
            return ca
        }
    }

}
