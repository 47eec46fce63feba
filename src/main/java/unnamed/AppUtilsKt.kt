/*
 * Groups stateless Android helpers: reading the app label, formatting durations and badge counts,
 * saving a bitmap into the DCIM gallery, showing or hiding the soft keyboard, copying text to the
 * clipboard, validating an email, searching a string array, grabbing a video's first frame and
 * hashing a file with MD5, plus two functions that build coroutine contexts. The helpers share no
 * state and need no call order. Most catch their own exceptions, log them under the tag m98 and
 * fall back to null, false or an empty result instead of throwing. newCoroutineContext relies on
 * mergeContexts to combine the scope's context with the caller's before a default dispatcher is
 * added.
 */
@file:JvmName("AppUtilsKt")

package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigDecimal
import java.util.Arrays
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Threshold for containsString: Arrays.binarySearch returns a negative insertion point when the
 * target is absent, so any index at or above this value counts as a hit.
 */
const val NO_LINE_VALUE = 0

/**
 * 获取当前app的名称
 *
 * @param context
 * @return app名称，获取失败时返回null
 */
@SuppressLint("LogNotTimber")
fun getAppName(context: Context): String? {
    // Resolves the label resource from this package's own PackageInfo. Only NameNotFoundException
    // is caught, and in that case null is returned.
    val pm = context.packageManager
    var name: String? = null
    val packageInfo: PackageInfo?
    try {
        packageInfo = pm.getPackageInfo(context.packageName, 0)
        val labelRes = packageInfo.applicationInfo!!.labelRes
        name = context.resources.getString(labelRes)
    } catch (e: PackageManager.NameNotFoundException) {
        Log.w("m98", e)
    }

    return name
}

/**
 * 将时长转换成时分秒的格式
 *
 * @param duration
 * @return 01:10:15
 */
fun formatDuration(duration: Int): String {
    // BigDecimal keeps every step exact. For example, 3675 gives seconds 3675 mod 60 = 15, minutes
    // (3660 / 60) mod 60 = 1 and hours 3660 / 3600 = 1, so the result is 01:01:15.
    val durationBD = BigDecimal.valueOf(duration.toLong())
    val nineBD = BigDecimal.valueOf(9L)
    val sixtyBD = BigDecimal.valueOf(60L)
    // 计算秒数
    val secondNumericBD = durationBD.divideAndRemainder(sixtyBD)[1]
    // 计算分钟数
    val minuteNumericBD = durationBD.subtract(secondNumericBD).divide(sixtyBD).divideAndRemainder(sixtyBD)[1]
    // 计算小时数
    val hourNumericBD = durationBD.subtract(secondNumericBD).divideToIntegralValue(BigDecimal.valueOf(3600L))
    val durationFormated = StringBuilder()

    //添加小时数到字符串
    if (hourNumericBD.toInt() > 0) {
        if (hourNumericBD > nineBD) {
            durationFormated.append(hourNumericBD.toInt()).append(":")
        } else {
            durationFormated.append("0").append(hourNumericBD.toInt()).append(":")
        }
    }

    //添加分钟数到字符串
    if (minuteNumericBD > nineBD) {
        durationFormated.append(minuteNumericBD.toInt()).append(":")
    } else {
        durationFormated.append("0").append(minuteNumericBD.toInt()).append(":")
    }

    //添加秒数到字符串
    if (secondNumericBD > nineBD) {
        durationFormated.append(secondNumericBD.toInt())
    } else {
        durationFormated.append("0").append(secondNumericBD.toInt())
    }
    return durationFormated.toString()
}


/**
 * 将图片保存到系统相册里面
 *
 * @return 是否保存成功
 */
@SuppressLint("LogNotTimber")
fun saveBitmapToGallery(appContext:Context, bitmap: Bitmap):Boolean {
    // From Android 10 the image goes through MediaStore: a row is inserted under DCIM, named by
    // the current millisecond timestamp, and the JPEG is written to the stream the resolver opens
    // for that row.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
        Log.i("m98","是andriod 10以上的手机哦！！！！！！！！")

        var outputStream:OutputStream? =null
        try {
            val save_url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val fileName= "${System.currentTimeMillis()}"+".jpg"
            val contentValue = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME,fileName)
                put(MediaStore.Images.Media.DESCRIPTION,fileName)
                put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg")
                put(MediaStore.Images.ImageColumns.RELATIVE_PATH,Environment.DIRECTORY_DCIM)
                put(MediaStore.Images.Media.DATE_ADDED,System.currentTimeMillis())
            }

            // insert can yield null; the following !! then throws, and the catch turns that into
            // false.
            val uri = appContext.contentResolver.insert(save_url,contentValue)


             outputStream = appContext.contentResolver.openOutputStream(uri!!)


            // Quality 100 is the highest JPEG quality. true is returned here, and the finally
            // block still closes the stream afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)

            return true

        } catch (e: Exception) {
            Log.w("m98", e)
            return false
        } finally {
            // Close failures are only logged, so they do not change the returned value.
            try {
                if (outputStream != null) {
                    outputStream!!.close()
                }
            } catch (e: IOException) {
                Log.w("m98", e)
            }
        }

    }
    // 首先保存图片
    try {
        // Older releases write to DCIM/Camera under the external storage root, using a millisecond
        // timestamp as the file name. The bitmap is then also registered through insertImage, and
        // a media scan of the file is broadcast so the gallery picks it up.
        val galleryPath = Environment.getExternalStorageDirectory()
            .toString() + File.separator + Environment.DIRECTORY_DCIM +
                File.separator + "Camera" + File.separator
        Log.i("m98", "》galleryPath=$galleryPath")
        val dirFile = File(galleryPath)
        val file = File(dirFile, System.currentTimeMillis().toString() + ".jpg")
        val fileName = file.toString()
        var fos: FileOutputStream? = null


        try {
            fos = FileOutputStream(fileName)

            bitmap.compress(
                Bitmap.CompressFormat.JPEG, 100,
                fos
            )


            MediaStore.Images.Media.insertImage(
                appContext.contentResolver,bitmap,fileName,null)

            // 最后通知图库更新
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            appContext.sendBroadcast(intent)
        } catch (e: Exception) {
            Log.w("m98", e)
            // Any failure while writing or registering returns false, and the finally block still
            // closes the stream.
            return false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Log.w("m98", e)
            }

        }
        return true
    } catch (e: Exception) {
        Log.w("m98", e)
        return false
    }
}


/**
 * 隐藏键盘
 *
 * @param activity
 */
fun hideKeyboard(activity: Activity?, editText: EditText?) {
    // Does nothing when either argument is null. Focus is cleared first so the field gives up the
    // cursor, and HIDE_NOT_ALWAYS leaves a keyboard that was shown with the forced flag open.
    if (activity != null && editText != null) {
        editText.clearFocus()
        val imm = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * 显示键盘
 *
 * @param activity
 * @param et
 */
fun showKeyboard(activity: Activity?, et: View?) {
    if (activity != null && et != null) {
        val imm = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(et, 0)
    }
}


/**
 * 复制文本到粘贴板
 */
@SuppressLint("LogNotTimber")
fun copyToClipboard(context: Context, text: String) {
    try {
        val clipboard = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        // Any exception while reaching the clipboard service or setting the clip is logged and
        // swallowed.
        clipboard.setPrimaryClip(clip)
    } catch (exception: Exception) {
        Log.w("m98", exception)
    }

}

/**
 * 判断邮件格式是否正确
 *
 * @param email 要验证的邮箱
 * @return true：邮箱格式正确 false:邮箱格式不正确
 */
fun isValidEmail(email: String): Boolean {
    // The pattern is compiled on every call, and matches() requires the whole string to fit. It
    // expects a local part of letters, digits, _, - or ., then either dotted domain labels or a
    // bracketed numeric prefix, and it ends in a 2–4 letter or 1–3 digit suffix with an optional
    // closing bracket.
    val pattern = Pattern
        .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
    val matcher = pattern.matcher(email)

    return matcher.matches()
}


/**
 * 判断目标字符串是否在src字符串数组中（会对src数组排序）
 *
 * @param src 字符串数组
 * @param target 目标字符串
 * @return 是否包含目标字符串
 */
fun containsString(target: String?, src: Array<String>?): Boolean {
    try {
        // A null src or target is rejected with false rather than an exception.
        return if (src == null || target == null) {
            Log.w("m98", "无效的参数（src=$src， target=$target）！")
            false
        } else {
            // Sorting is required for binarySearch and reorders the caller's array in place. For
            // example, [b, a] becomes [a, b], and searching for a then returns 0, which counts as
            // found.
            Arrays.sort(src)
            val POSI = Arrays.binarySearch(src, target)
            POSI >= NO_LINE_VALUE
        }
    } catch (e: Exception) {
        Log.w("m98", "matchInStringArray时出错了", e)
        return false
    }

}


/**
 * 获取视频的第一帧
 *
 * @param filePath 视频路径
 * @return 第一帧图片，获取失败时返回null
 */
@SuppressLint("LogNotTimber")
fun getVideoFrame(filePath: String): Bitmap? {
    var retriever: MediaMetadataRetriever? = null
    var bmp: Bitmap? = null
    try {
        // OPTION_CLOSEST_SYNC at time 0 returns the sync frame nearest the start. Any failure
        // leaves bmp null, and the retriever is released in finally either way.
        retriever = MediaMetadataRetriever()
        retriever!!.setDataSource(filePath)
        bmp = retriever!!.getFrameAtTime(
            0,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        )
    } catch (e: Exception) {
        Log.w("m98", "获取视频" + filePath + "的第一帧时出错了，原因：" + e.message, e)
    } finally {
        try {
            if (null != retriever) {
                retriever!!.release()
            }
        } catch (e: Exception) {
            Log.w("m98", e.message, e)
        }
    }

    return bmp

}

/**
 * 合并两个CoroutineContext，并复制其中可复制的线程上下文元素
 */
fun mergeContexts(context: CoroutineContext, context1: CoroutineContext, fromConstructor: Boolean): CoroutineContext {
    // Each context is scanned for CopyableThreadContextElement. When neither has one, the plain
    // sum is returned, and in it elements of context1 replace elements of context that have the
    // same key.
    val hasMark = context.fold(false) { acc, element -> acc || element is CopyableThreadContextElement<*> }
    val hasMark1 = context1.fold(false) { acc, element -> acc || element is CopyableThreadContextElement<*> }
    if (!hasMark && !hasMark1) return context + context1 // fast path -- don't do anything
    var folded1 = context1
    // Otherwise each copyable element is replaced by its copyForChild result, so the result holds
    // a copy rather than the parent's instance. context1 is rebuilt only if it holds such an
    // element, and it still wins on key collisions in the final sum.
    val folded = context.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        acc + if (element is CopyableThreadContextElement<*>) {
            element.copyForChild()
        } else {
            element
        }
    }
    if (hasMark1) folded1 = folded1.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        acc + if (element is CopyableThreadContextElement<*>) {
            element.copyForChild()
        } else {
            element
        }
    }
    return folded + folded1
}


/**
 * 新建一个CoroutineContext，并将他的dispatcher绑定为默认的调度程序
 */
fun CoroutineScope.newCoroutineContext(context: CoroutineContext):CoroutineContext{
    val combined = mergeContexts(coroutineContext, context, true)
    val defaultDispatcher = Dispatchers.Default
    // A dispatcher is added only when the merged context has no ContinuationInterceptor, so an
    // explicit dispatcher from either side is kept. The identity check skips the addition when the
    // result is Dispatchers.Default itself.
    return if(combined !== defaultDispatcher && combined[ContinuationInterceptor.Key] == null) combined + defaultDispatcher else combined
}


/**
 * 计算文件的MD5
 */
fun computeMd5( filePath:String):String?{

    Log.i("m98","【开始计算MD5】文件的md5码：$filePath")
    val fStart=System.currentTimeMillis()
    // If the file cannot be opened, null is returned before any stream exists that would need
    // closing.
    val `in`: FileInputStream = try {
        FileInputStream(filePath)
    } catch (e: Exception) {
        Log.e("m98", e.message, e)
        return null
    }

    var result:String? = null
    try {
        // The whole file is read into memory before hashing, and the HashCode string is lowercase
        // hex. On a read or hash error, result is still null and is returned after finally closes
        // the stream.
        result = com.google.common.hash.Hashing.md5().hashBytes(com.google.common.io.ByteStreams.toByteArray(`in`)).toString()
        Log.i("m98","【开始计算MD5】计算文件$filePath"+"的md5码完成，md5=$result，耗时："+
                (System.currentTimeMillis()-fStart)+" ms!")
    } catch (e: Exception) {
        Log.e("m98", e.message, e)
        return result
    } finally {
        try {
            `in`.close()
        } catch (e: IOException) {
            Log.e("m98", e.message, e)
        }

    }
    return result
}


/**
 * 将未读消息数量格式化为角标文字，超过99时显示99+
 *
 * @param count
 */
fun formatBadgeCount(count: Int): String {
    // Counts from 1 to 99 print as the number and anything above shows 99+, so 150 yields 99+.
    // Zero or negative counts give an empty string, so no badge text appears.
    return if (count in 1..99)
        "" + count
    else if (count > 99)
        "99+"
    else
        ""

}
