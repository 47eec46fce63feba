/*
 * VariantHolder is a general holder that keeps one untyped value, an int count and a fixed kind
 * code, and the constructor chosen decides what the value holds. The value can be a ring buffer of
 * APK path strings, a growable LongArray, a 1-based int min-heap, an AlertParams dialog builder,
 * an ArrayDeque with a capacity, or a list with a cursor. Each method casts the value to the type
 * it expects, so it only works on a holder built by the matching constructor. The dialog setters
 * fill the shared AlertParams, and buildDialog then reads it together with count.
 */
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

class VariantHolder {
    @JvmField
    var value: Any? = null
    @JvmField
    var count: Int = 0
    @JvmField
    val kind: Int

    /**
     * The char argument is ignored, so the value stays null and count stays 0.
     */
    constructor(m00DialogStyle: Char, i: Int) {
        this.kind = i
    }

    constructor(initialCount: Int, content: Any?, kind: Int) {
        this.kind = kind
        count = initialCount
        value = content
    }

    constructor(content: Any?, kind: Int) {
        this.kind = kind
        value = content
        count = 0
    }

    constructor(content: Any?, initialCount: Int, kind: Int) {
        this.kind = kind
        value = content
        count = initialCount
    }

    /**
     * Count starts at 0, so hasMoreEntries reports true while count is below the list size.
     */
    constructor(arr: ArrayList<*>) {
        this.kind = 27
        this.value = arr
    }

    /**
     * Count holds the style resource that buildDialog later passes to the AppDialog constructor.
     */
    constructor(context: Context) {
        this.kind = 1
        this.value = AlertParams(context)
        this.count = R.style.m00_dialog
    }

    /**
     * The capacity goes into count, and the deque itself starts empty.
     */
    constructor(capacity: Int) {
        this.kind = 26
        count = capacity
        value = ArrayDeque<Any?>()
    }

    /**
     * Count becomes 1 if either flag is set, so (false, true) gives 1 and only (false, false)
     * gives 0.
     */
    constructor(result: Boolean, index: Boolean) {
        this.kind = 19
        count = if (result || index) 1 else 0
    }

    /**
     * The check is against count and not the array length, so spare slots left by the doubling in
     * add are rejected.
     */
    fun longAt(i: Int): Long {
        return if (i >= 0 && i < count) {
            (value as LongArray)[i]
        } else {
            throw IndexOutOfBoundsException("Invalid index $i, size is $count")
        }
    }

    fun hasMoreEntries(): Boolean {
        return count < (value as ArrayList<*>).size
    }

    /**
     * For example, with count 5 (binary 101), flag 4 gives true and flag 2 gives false.
     */
    fun hasFlag(flag: Int): Boolean {
        return (count and flag) != 0
    }

    /**
     * A path already in the buffer returns false and logs nothing. A new path is logged before it
     * is stored, so the log lists only earlier entries.
     */
    @Synchronized
    fun recordApkPath(apk: String): Boolean {
        val array = this.value as Array<String?>
        for (path in array) {
            if (apk == path) {
                return false
            }
        }
        val errMessage = StringBuilder()
        errMessage.append("Recording new base apk path: ").append(apk).append("\n")
        appendRecordedPaths(errMessage)
        Log.w("SoLoader", errMessage.toString())

        val values = this.value as Array<String?>
        val index = this.count
        // Count keeps growing past the array size and the modulo wraps the write. With 4 slots and
        // count 5, slot 1 is written, which replaces the oldest surviving path.
        values[index % values.size] = apk
        this.count = index + 1
        return true
    }

    @Synchronized
    fun appendRecordedPaths(builder: StringBuilder) {
        val array = this.value as Array<String?>
        builder.append("Previously recorded ")
        builder.append(this.count)
        builder.append(" base apk paths.")
        if (this.count > 0) {
            builder.append(" Most recent ones:")
        }
        // The loop walks back from the newest entry at count - 1 and lists at most one path per
        // slot. With 4 slots and count 2, indices 1 and 0 are printed, and -1 and -2 are skipped.
        for (i in array.indices) {
            val index = this.count - i - 1
            if (index >= 0) {
                val path = array[index % array.size]
                builder.append("\n")
                builder.append(path)
                builder.append(" (")
                builder.append(if (File(path).exists()) "exists" else "does not exist")
                builder.append(")")
            }
        }
    }

    /**
     * The setters only change the shared AlertParams, so they must run before buildDialog or
     * showDialog to have any effect.
     */
    fun setMessageResource(message: Int) {
        (value as AlertParams).message = (value as AlertParams).context.getText(message)
    }

    fun setNegativeButtonResource(title: Int, listener: DialogInterface.OnClickListener?) {
        (value as AlertParams).negativeButtonText = (value as AlertParams).context.getText(title)
        (value as AlertParams).negativeButtonListener = listener
    }

    fun setNegativeButton(title: String?, listener: DialogInterface.OnClickListener?) {
        (value as AlertParams).negativeButtonText = title
        (value as AlertParams).negativeButtonListener = listener
    }

    fun setPositiveButtonResource(title: Int, listener: DialogInterface.OnClickListener?) {
        (value as AlertParams).positiveButtonText = (value as AlertParams).context.getText(title)
        (value as AlertParams).positiveButtonListener = listener
    }

    fun setPositiveButton(title: String?, listener: DialogInterface.OnClickListener?) {
        (value as AlertParams).positiveButtonText = title
        (value as AlertParams).positiveButtonListener = listener
    }

    fun setTitleResource(title: Int) {
        (value as AlertParams).title = (value as AlertParams).context.getText(title)
    }

    /**
     * Each call builds a new dialog from the current params.
     */
    fun showDialog(): AppDialog {
        val dialog = buildDialog()
        dialog.show()
        return dialog
    }

    /**
     * The array is a 1-based binary min-heap: index i has children 2i and 2i+1, and count is the
     * last valid index. For example, with [_,5,3,4] and count 3, siftDown(1) picks child 2 (value
     * 3), swaps to get [_,3,5,4], then stops because 4 is past count.
     */
    fun siftDown(initialIndex: Int) {
        var index = initialIndex
        while (true) {
            var leastIndex = index shl 1
            val n = this.count
            if (leastIndex > n) {
                break
            }
            // The right child exists only when the left child is strictly below count.
            if (leastIndex < n) {
                val right = leastIndex + 1
                if ((value as IntArray)[leastIndex] > (value as IntArray)[right]) {
                    leastIndex = right
                }
            }
            // On equal values the loop stops without a swap.
            if ((value as IntArray)[index] <= (value as IntArray)[leastIndex]) {
                break
            }
            val temp = (value as IntArray)[index]
            (value as IntArray)[index] = (value as IntArray)[leastIndex]
            (value as IntArray)[leastIndex] = temp
            index = leastIndex
        }
    }

    /**
     * When the array is full, its length is doubled, for example from 4 to 8, before the element
     * is written at count.
     */
    fun add(element: Long) {
        val size = count
        val values = value as LongArray
        if (size == values.size) {
            value = Arrays.copyOf(values, size * 2)
        }
        (value as LongArray)[count++] = element
    }

    /**
     * Only non-null params are copied into the controller, so anything left unset keeps the
     * controller's defaults.
     */
    fun buildDialog(): AppDialog {
        val p: AlertParams = value as AlertParams
        val dialog = AppDialog(p.context, count)
        val dialogController = DialogController(p.context, dialog, dialog.getWindow())
        dialog.controller = dialogController

        if (p.title != null) {
            dialogController.title = p.title
            val u = dialogController.titleView
            u?.setText(p.title)
        }

        // A negative iconId skips the icon, 0 hides the icon view, and a positive iconId is loaded
        // as an image resource.
        if (p.iconId >= 0) {
            val iconId = p.iconId
            dialogController.iconId = iconId
            val t = dialogController.iconView
            if (t != null) {
                if (iconId > 0) {
                    t.setImageResource(iconId)
                } else if (iconId == 0) {
                    t.visibility = View.GONE
                }
            }
        }

        if (p.message != null) {
            dialogController.message = p.message
            val v = dialogController.messageView
            v?.text = p.message
        }

        if (p.positiveButtonText != null) {
            val text = p.positiveButtonText
            val listener = p.positiveButtonListener
            // -1, -2 and -3 match the DialogInterface constants for the positive, negative and
            // neutral buttons.
            val which = -1
            dialogController.setButton(which, text, listener)
            // positiveButtonExtra is copied only when a positive button text is present.
            dialogController.positiveButtonExtra = p.positiveButtonExtra
        }

        if (p.negativeButtonText != null) {
            val text = p.negativeButtonText
            val listener = p.negativeButtonListener
            val which = -2
            dialogController.setButton(which, text, listener)
        }

        if (p.neutralButtonText != null) {
            val text = p.neutralButtonText
            val listener = p.neutralButtonListener
            val which = -3
            dialogController.setButton(which, text, listener)
        }

        if (p.customView != null) {
            dialogController.customView = p.customView
            dialogController.customViewFlag = false
        }

        dialog.setCancelable(p.cancelable)
        // The cancel listener is always cleared, whatever the params hold.
        dialog.setOnCancelListener(null)
        return dialog
    }

}
