// Copy of small library internals (RootEncoder RTMP chunk header, Glide bitmap transcoder, Material bottom-sheet view command, SoLoader link-error recovery, Firebase protobuf encoder settings, a car-state queue) split out of VariantHolder; left out of the build: their sibling copies are missing and no app path reaches them.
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

class VariantHolderMiscCopy {
    constructor(chunkType: ChunkType, chunkStreamId: Int) {
        this.kind = 4
        this.value = chunkType
        this.count = chunkStreamId
    }

    /**
     * Stores into the next free slot. Once every slot is taken the item is dropped without notice.
     */
    fun enqueue(carState: CarState) {
        val index = this.count
        if (index >= (value as Array<Any?>).size) {
            return
        }
        (value as Array<Any?>)[index] = carState
        this.count = index + 1
    }

    /**
     * Compresses with the format in value at quality count (100 for the JPEG holder), then
     * recycles the source. The bitmap must be read before the recycle.
     */
    override fun transcode(resource: ResourceHandle, options: TranscodeOptions): ResourceHandle {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(value as Bitmap.CompressFormat, count, stream)
        resource.recycle()
        return ByteArrayResource(stream.toByteArray())
    }

    override fun perform(view: View): Boolean {
        (value as BottomSheetBehavior<*>).I(count)
        return true
    }

    override fun handleLinkError(i: UnsatisfiedLinkError, apkSources: Array<ChatSession>): Boolean {
        // count is a cursor over at most eight handlers and persists between calls, so each
        // handler is tried once in total. It advances before the call, so a handler that throws is
        // skipped next time as well. Once eight have been tried this always returns false.
        while (count < 8) {

            // Try to resolve the link error with the current component
            if (((value as Array<LinkErrorHandler>)[count++]).handleLinkError(i, apkSources)) {
                return true
            }
        }
        return false
    }

    fun createPacketInfo(): IntEncodingAnnotation {
        return IntEncodingAnnotation(count, value as IntEncoding)
    }

    override fun toString(): String {
        return when (kind) {
            4 -> "BasicHeader chunkType: ${value as ChunkType}, chunkStreamId: $count"
            else -> super.toString()
        }
    }

    companion object {

        @JvmStatic
        fun createProtobufDefault(): VariantHolder {
            val ca = VariantHolder(0.toChar(), 2)
            ca.value = IntEncoding.DEFAULT
            return ca
        }
    }
}
