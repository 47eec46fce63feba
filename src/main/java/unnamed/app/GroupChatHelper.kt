/*
 * Multi-purpose helper whose untyped target decides which members work. The group methods cast it
 * to an ObservableList of GroupEntity, readBits to a ByteArray, and the okhttp3 callbacks to a
 * LiveKitManager whose main handler receives the result. Calling a member whose target type
 * doesn't match throws a ClassCastException. The companion holds stateless helpers that read the
 * application-wide session manager and current user to answer ownership, admin and nickname
 * questions, and to label network transports. Group lookups scan the list linearly by g_id, so
 * addGroup replaces a known id in place and puts a new one at the front.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.graphics.Typeface
import android.media.AudioAttributes
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText

import androidx.camera.core.featuregroup.impl.UseCaseType
import androidx.camera.core.internal.CameraUseCaseAdapter.CameraException
import androidx.drawerlayout.widget.DrawerLayout

import com.selsatec.chat.MyApplication
import com.selvanor.chat.http.logic.dto.GroupEntity
import com.selvanor.chat.http.logic.dto.UserEntity
import com.google.android.material.bottomappbar.BottomAppBar
import com.paypal.android.sdk.payments.PaymentConfirmActivity


import java.io.IOException
import java.lang.reflect.Constructor
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashMap

import javax.crypto.NoSuchPaddingException

class GroupChatHelper : okhttp3.Callback {

    @JvmField
    val type: Int

    /**
     * Stays null with the (type, flag) constructor; then findGroupById gives null and indexOfGroup
     * gives -1.
     */
    @JvmField
    var target: Any? = null

    companion object {
        const val DEFAULT_MODE: Int = 0

        @JvmField
        val THUMBNAIL_PROJECTION: Array<String> = arrayOf("_data")

        /**
         * Finds the group through the app's session manager and compares its owner uid with the
         * current user's; an unknown group id gives false.
         */
        @JvmStatic
        fun isGroupOwner(str: String?): Boolean {
            val group: GroupEntity? = MyApplication.sInstance.imManager.sessionManager.findGroupById(str)
            if (group != null) {
                return isCurrentUser(group.getG_owner_user_uid())
            }
            return false
        }

        @JvmStatic
        fun markGroupImageUpdated(entity: GroupEntity?) {
            if (entity != null) {
                // Stamps the wall-clock time in milliseconds; a null entity is ignored.
                entity.setGroupImageUpdateTimestamp(System.currentTimeMillis())
                Log.v(
                    "ee5",
                    "\u6ce8\u610f\uff1a\u6b63\u5728\u5237\u65b0\u7fa4id=" + entity.getG_id() + ", gname="
                            + entity.getG_name() + " \u7684GroupImageUpdateTimestamp\uff01"
                )
            }
        }

        @JvmStatic
        fun getNetworkTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                ) {
                    list.add("wifi")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    list.add("ethernet")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    list.add("vpn")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    list.add("mobile")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    list.add("bluetooth")
                }
                if (list.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    list.add("other")
                }
                if (list.isEmpty()) {
                    list.add("none")
                }
                return list
            }
            list.add("none")
            return list
        }

        @JvmStatic
        fun createWorldGroup(): GroupEntity {
            // Each call returns a new entity with only the id "-1" and a fixed name set.
            val entity = GroupEntity()
            entity.setG_id("-1")
            entity.setG_name("\u4e16\u754c\u9891\u9053")
            return entity
        }

        @JvmStatic
        fun getDisplayNickname(context: Context, str: String?): String? {
            if (!StringUtils2.isEmpty(str, true)) {
                return str
            }
            val user: UserEntity? = (context.applicationContext as MyApplication).imManager.currentUser
            if (user != null) {
                return user.getNickname()
            }
            return ""
        }

        @JvmStatic
        fun getGroupMemberNickname(context: Context, str: String?): String? {
            try {
                val group: GroupEntity? = MyApplication.sInstance.imManager.sessionManager.findGroupById(str)
                if (group != null) {
                    return getDisplayNickname(context, group.getNickname_ingroup())
                }
                return getDisplayNickname(context, null)
            } catch (e: Exception) {
                Log.w("ee5", e)
                return null
            }
        }

        /** Returns [preferred] unless it is blank, in which case [fallback] is used. */
        @JvmStatic
        fun chooseName(fallback: String?, preferred: String?): String? {
            if (!StringUtils2.isEmpty(preferred, true)) {
                return preferred
            }
            return fallback
        }

        @JvmStatic
        fun isCurrentUser(str: String?): Boolean {
            // Plain equality, so a null str matches only a null uid.
            return MyApplication.sInstance.imManager.currentUser.getUser_uid() == str
        }

        @JvmStatic
        fun canManageGroup(str: String?): Boolean {
            // Owner check first; only non-owners are looked up through AdminFlagUtils.
            if (isGroupOwner(str)) {
                return true
            }
            return AdminFlagUtils.isAdmin(MyApplication.sInstance, str)
        }
    }

    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Scans for the id twice, once via findGroupById and once via indexOfGroup, to decide between
     * in-place replacement and insertion at index 0.
     */
    fun addGroup(groupEntity: GroupEntity) {
        val list = target as ObservableList
        if (findGroupById(groupEntity.getG_id()) != null) {
            list.set(groupEntity, true, indexOfGroup(groupEntity.getG_id()))
            return
        }
        list.insert(groupEntity, true, 0)
    }

    /**
     * Removes the group at position (as found by indexOfGroup) and tells the list's observers; an
     * invalid position, such as -1 for an unknown group, removes nothing.
     */
    fun removeGroup(position: Int) {
        (target as ObservableList).removeAt(position, true)
    }

    fun isValidPosition(position: Int): Boolean {
        val list = target as ObservableList
        // The bounds are checked first, so the item is only read at an in-range position. An
        // empty list always gives false.
        return position >= 0 && position <= list.items.size - 1 && list.items[position] != null
    }

    fun updateGroup(groupEntity: GroupEntity?) {
        // Merges into the existing entry with the same id through its update method; an unknown id
        // changes nothing.
        if (groupEntity != null) {
            val existing = findGroupById(groupEntity.getG_id())
            existing?.update(groupEntity)
        }
    }

    /** Reads [bitCount] bits, most significant first, starting at [bitOffset]. */
    fun readBits(bitOffset: Int, bitCount: Int): Int {
        val byteIndex = bitOffset / 8
        val bitIndex = bitOffset % 8
        var result = 0
        for (k in 0 until bitCount) {
            // For bitOffset 6 and bitCount 4 this reads bits 6 and 7 of byte 0, then bits 0 and 1
            // of byte 1, where bit 0 is a byte's most significant bit.
            val bit = (bitIndex + k) % 8
            // Each wrap past bit 7 moves on to the following byte.
            val index = (bitIndex + k) / 8 + byteIndex
            // A negative byte sign-extends in toInt, but those extra bits sit above position 0
            // after the shift, so and 1 drops them.
            result = (result shl 1) or ((target as ByteArray)[index].toInt() ushr (7 - bit) and 1)
        }
        return result
    }

    @Throws(IOException::class)
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // The body is read fully as a string and closed by use before the posted DappOpener runs,
        // so the response handed along has an already-closed body; a null body posts an empty
        // string.
        response.body.use { body ->
            val text = if (body != null) body.string() else ""
            (target as LiveKitManager).mainHandler.post(DappOpener(this, 14, text, response))
        }
    }

    fun findGroupById(str: String?): GroupEntity? {
        // The first entry whose g_id equals str wins, so duplicate ids resolve to the earliest
        // one.
        val list = target as ObservableList?
        if (list != null) {
            for (entity in list.items as ArrayList<GroupEntity>) {
                if (entity.getG_id() == str) {
                    return entity
                }
            }
        }
        return null
    }

    /**
     * Every item must be a GroupEntity or the cast fails; returns the first matching index.
     */
    fun indexOfGroup(str: String?): Int {
        val list = target as ObservableList?
        if (list != null) {
            for (position in 0 until list.items.size) {
                if ((list.items[position] as GroupEntity).getG_id() == str) {
                    return position
                }
            }
        }
        return -1
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        (target as LiveKitManager).mainHandler.post(SwitchRunnable(23, this, e))
    }
}
