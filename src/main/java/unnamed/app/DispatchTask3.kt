/*
 * A Runnable that picks its action from an integer kind and casts target and argument to the types
 * that kind expects. Kind 0 shows a popup menu at the last touch point, kind 1 highlights a
 * message in the chat list, and kind 24 finishes a drag-to-dismiss restore in the image browser.
 * Kind 25 makes a blocking HTTP request for capability JSON and stores the result in
 * ClientAppConfig.capabilitiesCache and in shared preferences. It then posts an ActivityTask2 to
 * ClientAppConfig.mainHandler whether or not the request succeeded.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 * The app's kinds of the merged task (its library kinds are in DispatchTask3LibraryKinds).
 */
class DispatchTask3(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        // A target or argument of the wrong type throws ClassCastException at the cast; a kind not
        // listed here does nothing.
        when (kind) {
            0 -> {
                val activity = target as AbstractChattingActivity
                val menu = argument as PopupMenuBuilder
                // The menu is skipped once the activity is finishing or destroyed, because a popup
                // cannot be attached to a window that is going away.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    menu.anchorX = activity.lastTouchPoint.x
                    menu.anchorY = activity.lastTouchPoint.y
                    menu.show()
                }
            }
            1 -> {
                val adapter = target as ChatAdapter
                val pid = argument as String
                (adapter.context as AbstractChattingActivity).highlightOnceMessage(
                    adapter.listView,
                    pid
                )
            }
            24 -> {
                val activity = target as ChatImageBrowserActivity
                val view = argument as View
                activity.endDismissDrag(view)
                activity.updateBackgroundAlpha(0f)
                // Drag handling is unblocked only after the view and background have been reset.
                activity.dragBlocked = false
                Log.d("ChatImageBrowserTrace",
                    "animateRestore end, targetTransY=${view.translationY}, targetScaleY=${view.scaleY}")
            }
            25 -> {
                // A null context skips the version lookup and the preference write, but the
                // request still goes out.
                val appContext = target as Context?
                val postTarget = argument as TaggedDispatcher
                var conn: HttpURLConnection? = null
                var parsed: JSONObject? = null
                // For example, versionCode 57 becomes "57", while 0, a negative value or a lookup
                // failure becomes null.
                val versionCode = if (appContext != null) {
                    try {
                        val pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0)
                        val code = pi.versionCode
                        if (code > 0) code.toString() else null
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.w("ClientAppConfig", "【客户端配置】读取版本号失败: ${e.message}")
                        null
                    }
                } else null
                try {
                    // With version "57" the path is "auth_capabilities?version=57"; without a
                    // version the query is left off.
                    val path = if (versionCode == null || versionCode.trim().isEmpty()) {
                        "auth_capabilities"
                    } else {
                        "auth_capabilities" +
                            "?version=" + URLEncoder.encode(versionCode.trim(), "UTF-8")
                    }
                    val url = URL("https://api.example/service/" + path)
                    conn = url.openConnection() as HttpURLConnection
                    // Each 2000 ms timeout limits how long this blocking call waits, so the kind
                    // has to run off the main thread.
                    conn.connectTimeout = 2000
                    conn.readTimeout = 2000
                    conn.requestMethod = "GET"
                    conn.useCaches = false

                    val code = conn.responseCode
                    if (code == 200) {
                        val reader = BufferedReader(
                            InputStreamReader(conn.inputStream, StandardCharsets.UTF_8)
                        )
                        val sb = StringBuilder()
                        var line: String?
                        while (reader.readLine().also { line = it } != null) sb.append(line)
                        reader.close()
                        parsed = JSONObject(sb.toString())
                    } else {
                        Log.w("ClientAppConfig", "【客户端配置】探测失败 http=$code")
                    }
                } catch (e: Exception) {
                    Log.w("ClientAppConfig", "【客户端配置】探测失败，主 Tab 按全开处理: ${e.message}")
                } finally {
                    conn?.disconnect()
                }

                // After a failure the earlier cache and stored JSON are left unchanged.
                if (parsed != null) {
                    ClientAppConfig.capabilitiesCache = parsed
                    if (appContext != null) {
                        appContext.getSharedPreferences("client_app_config", Context.MODE_PRIVATE)
                            .edit().putString("auth_capabilities_json", parsed.toString()).apply()
                    }
                }

                // The post happens on both the success and the failure path, so postTarget is
                // always called back.
                ClientAppConfig.mainHandler.post(
                    ActivityTask2(postTarget, 19)
                )
            }
        }
    }
}
