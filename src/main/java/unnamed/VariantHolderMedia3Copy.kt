// Copy of androidx.media3 internals (TS payload reader factory, caption descriptors, EBML varint reader, codec list, codec adapter factory) split out of VariantHolder; left out of the build: their sibling copies are missing and no app path reaches them.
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

class VariantHolderMedia3Copy {
    /**
     * Builds a fixed table with no probing. count holds valuesSize - 1 and is used as a bit mask,
     * and each key's slot is its hash shifted right by 6, then masked. Example: with 16 slots the
     * mask is 15, and a hash of 0x1C0 maps to slot 7.
     */
    constructor(entries: Array<TsEntry>) {
        this.kind = 14
        val valuesSize = ArraySizing.tableSize(entries.size)
        this.value = arrayOfNulls<TsEntry>(valuesSize)
        this.count = valuesSize - 1
        for (entry in entries) {
            val index = entry.key.hashCode().ushr(6) and this.count
            // Two keys landing in the same slot throw, so every key must map to a distinct slot
            // for the chosen size.
            when {
                (this.value as Array<TsEntry?>)[index] == null -> (this.value as Array<TsEntry?>)[index] = entry
                else -> {
                    val existing = (this.value as Array<TsEntry?>)[index]
                    throw IllegalArgumentException(("index " + index + " collision between values: [" + existing!!.key + ", " + entry.key + ']').toString())
                }
            }
        }
    }

    /**
     * Returns the caption formats declared in the descriptor bytes. The list held in value is
     * returned instead when flag 32 is set or when no descriptor has tag 134.
     */
    fun parseClosedCaptionFormats(packet: ContactResultHandler): List<*> {
        var closedCaptionFormats = value as List<*>
        if (hasFlag(32)) {
            return closedCaptionFormats
        }
        val sectionData = ByteBuffer2(packet.descriptorBytes as ByteArray)
        while (sectionData.bytesLeft() > 0) {
            val tableId = sectionData.readUnsignedByte()
            val sectionLength = sectionData.readUnsignedByte()
            // The end of each descriptor is computed before its body is read, so the reader jumps
            // to the next one whatever the body consumed.
            val position = sectionData.position + sectionLength
            if (tableId == 134) {
                val mediaFormats = ArrayList<androidx.media3.common.b>()
                // Only the low 5 bits hold the entry count, so at most 31 entries are read.
                val captionServiceCount = sectionData.readUnsignedByte() and 31
                // Each entry takes 6 bytes: 3 for the language, a type byte, a flags byte and one
                // skipped byte.
                repeat(captionServiceCount) {
                    val language = sectionData.readString(3, TextCharsets.primary)
                    val captionTypeData = sectionData.readUnsignedByte()
                    // The top bit selects the 708 form, whose channel is the low 6 bits. The 608
                    // form always uses channel 1.
                    val isDigital = (captionTypeData and 128) != 0
                    val mimeType: String
                    val accessibilityChannel: Int
                    if (isDigital) {
                        mimeType = "application/cea-708"
                        accessibilityChannel = captionTypeData and 63
                    } else {
                        mimeType = "application/cea-608"
                        accessibilityChannel = 1
                    }
                    val easyReader = sectionData.readUnsignedByte().toByte()
                    sectionData.skipBytes(1)
                    val initializationData = when {
                        isDigital -> {
                            // Bit 64 of the flags byte becomes a single initialization byte: 1
                            // when set, 0 otherwise.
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
                // A later descriptor with tag 134 replaces the list from an earlier one rather
                // than adding to it.
                closedCaptionFormats = mediaFormats
            }
            sectionData.setPosition(position)
        }
        return closedCaptionFormats
    }

    /**
     * Reads one variable-length integer. Each leading zero bit of the first byte adds one more
     * byte, the marker bit is cleared, and the rest is read big-endian. Example: bytes 0x41 0x23
     * have one leading zero, so one extra byte is read. 0x41 without the marker 0x40 is 1, and (1
     * shl 8) + 0x23 = 291. The scratch buffer must hold the first byte plus every extra byte.
     */
    fun readVarLong(x: ExtractorInputSource): Long {
        val prefixSuffixBuffer = value as ByteBuffer2
        x.readFully(prefixSuffixBuffer.data, 0, 1, false)
        val firstByte = prefixSuffixBuffer.data[0].toInt() and 0xFF
        when (firstByte) {
            // A zero first byte has no marker bit, so no length can be derived. Long.MIN_VALUE is
            // returned and count is left unchanged.
            0 -> return Long.MIN_VALUE
            else -> {
                var mask = 0x80
                var additionalBytesToRead = 0
                while ((firstByte and mask) == 0) {
                    mask = mask shr 1
                    additionalBytesToRead++
                }
                var value = firstByte and mask.inv()
                x.readFully(prefixSuffixBuffer.data, 1, additionalBytesToRead, false)
                var j = 0
                while (j < additionalBytesToRead) {
                    value = (value shl 8) + (prefixSuffixBuffer.data[++j].toInt() and 0xFF)
                }
                // count accumulates the bytes consumed across calls, including the first byte.
                count += additionalBytesToRead + 1
                return value.toLong()
            }
        }
    }

    /**
     * Codec info is loaded on first use, and count is the list kind given to MediaCodecList.
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        if (value as Array<MediaCodecInfo>? == null) {
            value = MediaCodecList(count).codecInfos
        }
        return (value as Array<MediaCodecInfo>)[index]
    }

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
     * count 1 forces the asynchronous adapter and count 0 decides automatically. Any other value,
     * and any API level below 23, takes the synchronous one.
     */
    @Throws(IOException::class)
    override fun createMediaCodecAdapter(surfaceProvider: Config): CodecAdapter {
        val sdkVersion = PlatformUtil.SDK_INT
        if (sdkVersion >= 23 && (count == 1 || (
                    run {
                        // In automatic mode the asynchronous adapter is used from API 31, or from
                        // API 28 when a Context is held and it reports the named system feature.
                        if (count == 0) {
                            (sdkVersion >= 31) || (
                                    value != null && sdkVersion >= 28 &&
                                            (value as Context).getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")
                                    )
                        } else false
                    }))) {
            val trackType = MimeTypeUtil.trackTypeOf(surfaceProvider.format.sampleMimeType)
            LogUtil.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + PlatformUtil.trackTypeName(trackType))
            AsyncCodecAdapterFactory.Companion
            // Two thread suppliers for the same track type, told apart by their second argument.
            val action = CodecThreadSupplier(trackType, 0)
            val codecType = CodecThreadSupplier(trackType, 1)
            val factory = AsyncCodecAdapterFactory()
            factory.threadSupplier = action
            factory.secondaryThreadSupplier = codecType
            return factory.createMediaCodecAdapter(surfaceProvider)
        } else {
            return SyncCodecAdapterFactory(26).createMediaCodecAdapter(surfaceProvider)
        }
    }


    /**
     * Picks a reader by stream type, and null means the stream is ignored. Flags in count switch
     * some types: 4 drops type 27, 2 drops types 15 and 17, 16 drops type 134, 64 is needed for
     * type 130, and 1 and 8 are passed to the type 27 reader.
     */
    fun createPayloadReader(streamType: Int, esinfo: ContactResultHandler): ElementaryStreamReader? {

        val language = esinfo.language as String

        return when (streamType) {
            // Caption formats come from the descriptor bytes of this stream.
            2, 128 -> PesPacketReader(MpegVideoReader(UserDataCaptionReader(parseClosedCaptionFormats(esinfo))))

            3, 4 -> PesPacketReader(MpegAudioReader(language, esinfo.flags()))

            21 -> PesPacketReader(DataStreamReader())

            27 -> if (hasFlag(4)) {
                null
            } else {
                PesPacketReader(AvcVideoReader(SeiCaptionReader(parseClosedCaptionFormats(esinfo)), hasFlag(1), hasFlag(8)))
            }

            36 -> PesPacketReader(HevcVideoReader(SeiCaptionReader(parseClosedCaptionFormats(esinfo))))

            45 -> PesPacketReader(MpegHAudioReader())

            89 -> PesPacketReader(DataStreamReader(esinfo.descriptorList as List<*>))

            172 -> PesPacketReader(Ac3AudioReader(language, esinfo.flags(), 1))

            257 -> SectionPacketReader(SectionMetadataReader("application/vnd.dvb.ait", 2))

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

            130 -> if (hasFlag(64)) {
                PesPacketReader(DtsAudioReader(language, esinfo.flags(), 4096))
            } else null

            136, 138 -> PesPacketReader(DtsAudioReader(language, esinfo.flags(), 4096))

            139 -> PesPacketReader(DtsAudioReader(language, esinfo.flags(), 5408))

            134 -> if (hasFlag(16)) {
                null
            } else {
                SectionPacketReader(SectionMetadataReader("application/x-scte35", 2))
            }
            else -> null
        }
    }
}
