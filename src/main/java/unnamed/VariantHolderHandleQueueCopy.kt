// Copy of a library's bounded handle queue internals (kind 26) split out of VariantHolder; left out of the build: its interface and handle types are missing and no app path reaches them.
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

class VariantHolderHandleQueueCopy {
    /**
     * kind 16 holds a bitmap reference and releases it; every other kind holds a deque and empties
     * it.
     */
    override fun clear() {
        synchronized(this) {
            when (kind) {
                16 -> releaseBitmap()
                else -> (value as ArrayDeque<*>).clear()
            }
        }
    }

    override fun poll(): Any? {
        synchronized(this) {
            return (value as ArrayDeque<*>).poll()
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * count is the capacity, so an offer is refused once the deque holds that many items.
     */
    override fun offerItem(item: TrackedHandle): Boolean {
        synchronized(this) {
            if ((value as ArrayDeque<Any?>).size != count) {
                return (value as ArrayDeque<TrackedHandle?>).offer(item)
            }
            return false
        }
    }

    /**
     * Moves up to i items and returns how many were moved, stopping early once the deque is empty.
     * The lock is held only for each poll, not while the item is appended.
     */
    override fun drainTo(yb: ResultCallback8, i: Int): Int {
        var nitemsAdded = 0
        while (nitemsAdded < i) {
            val nextItem: Any?
            synchronized(this) {
                nextItem = (value as ArrayDeque<*>).poll()
            }
            if (nextItem == null) {
                break
            }
            yb.pendingHandles.addLast(nextItem as TrackedHandle)
            nitemsAdded += 1
        }
        return nitemsAdded
    }

}
