// Copy of androidx.constraintlayout internals (StateSet) split out of VariantHolder; left out of the build: its State/Variant copies and styleable arrays are missing, the served library holds the real StateSet, and no app path reaches them.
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

class VariantHolderConstraintLayoutCopy {
    /**
     * Reads State and Variant tags until the closing StateSet tag, then returns. States are keyed
     * by id. Each Variant attaches to the most recent State, and a Variant seen before any State
     * is dropped. On a parse or read error the states read so far are kept.
     */
    constructor(context: Context, xml: XmlResourceParser) {
        this.kind = 29
        count = -1
        value = SparseArray<Any?>()
        SparseArray<Any?>()
        val a = context.obtainStyledAttributes(Xml.asAttributeSet(xml), StyleableArrays.STATE_SET)
        val n = a.indexCount
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            if (attr == 0) {
                count = a.getResourceId(attr, count)
            }
        }
        a.recycle()
        try {
            var eventType = xml.getEventType()
            var currentStateSet: StateEntry? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    org.xmlpull.v1.XmlPullParser.START_DOCUMENT -> {
                        xml.getName()
                    }
                    org.xmlpull.v1.XmlPullParser.START_TAG -> {
                        val tagName = xml.getName()
                        when (tagName.hashCode()) {
                            1301459538 -> if (tagName == "LayoutDescription") {
                            }
                            1382829617 -> if (tagName == "StateSet") {
                            }
                            80204913 -> if (tagName == "State") {
                                currentStateSet = StateEntry(context, xml)
                                (value as SparseArray<Any?>).put(currentStateSet.id, currentStateSet)
                            }
                            1901439077 -> if (tagName == "Variant") {
                                val variantEntry = VariantEntry(context, xml)
                                currentStateSet?.variants?.add(variantEntry)
                            }
                        }
                    }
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
     * An id of -1 resolves through the first State in the array; any other id is looked up
     * directly. Within a State the first matching Variant wins.
     */
    fun resolveStateId(stateId: Int): Int {
        val p = -1f
        val states = value as SparseArray<StateEntry>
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
                // With id -1, a State with no matching Variant yields -1, whereas an explicit id
                // falls back to the State's own result id.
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
                return if (bestMatch == -1) {
                    match.resultId
                } else {
                    (variants[bestMatch] as VariantEntry).resultId
                }
            }
        }
        // Also returned when no State has the id.
        return -1
    }

}
