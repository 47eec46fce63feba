// Copy of Fresco internals (a frame cache's single bitmap reference, pooled byte streams) split out of VariantHolder; left out of the build: Fresco is not served and no app path reaches them.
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

class VariantHolderFrescoCopy {
    constructor(patchesData: ContextAwareHandler2) {
        this.kind = 24
        ArgumentChecks.check(true)
        count = 16384
        value = patchesData
    }

    /**
     * True only for the code last stored and only while its reference is still valid.
     */
    @Synchronized
    override fun isAvailableFor(code: Int): Boolean {
        return code == count && RefHandle.isValid(value as RefHandle<*>?)
    }

    @Synchronized
    override fun acquireBitmap(): RefHandle<*>? {

        // Clone the bitmap reference
        return RefHandle.cloneOrNull(value as RefHandle<*>?)
    }

    override fun onReferenceReleased(code: Int, newBitmapReference: RefHandle<*>) {
        // No additional action needed
    }

    /**
     * The caller gets its own clone before the holder's reference is closed, so the bitmap stays
     * alive for the caller.
     */
    @Synchronized
    override fun acquireAndRecycle(): RefHandle<*>? {
        return try {

            // Clone the bitmap reference
            RefHandle.cloneOrNull(value as RefHandle<*>?)
        } finally {
            releaseBitmap()
        }
    }

    /**
     * Replaces the held reference only when it wraps a different bitmap, so passing the same
     * bitmap again also keeps the old code. The old reference is closed before the copy is stored,
     * so the holder keeps one reference at a time.
     */
    @Synchronized
    override fun setBitmapReference(newCode: Int, bitmapReference: RefHandle<*>) {

        // Check if the new bitmap is different from the current one

        if (value == null || bitmapReference.get() != (value as RefHandle<*>?)?.get() as Bitmap?) {

            // Close the old reference if it exists
            RefHandle.closeSafely(value as RefHandle<*>?)
            // Update the bitmap and code
            value = bitmapReference.copy()
            count = newCode
        }
    }

    /**
     * Returns a clone the caller must close, or null when a different code is held.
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
     * Leaves the holder empty, with no reference and code -1.
     */
    @Synchronized
    fun releaseBitmap() {
        RefHandle.closeSafely(value as RefHandle<*>?)
        value = null
        count = -1
    }

    /**
     * Copies until end of stream using a pooled buffer of count bytes. The buffer goes back to the
     * pool even when a read or write fails.
     */
    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        val byteArrayPool = value as ContextAwareHandler2
        val bufferSize = count
        val buffer = byteArrayPool.get(bufferSize) as ByteArray
        try {
            while (true) {
                val bytesRead = inputStream.read(buffer, 0, bufferSize)
                if (bytesRead == -1) break
                outputStream.write(buffer, 0, bytesRead)
            }
        } finally {
            byteArrayPool.release(buffer)
        }
    }

}
