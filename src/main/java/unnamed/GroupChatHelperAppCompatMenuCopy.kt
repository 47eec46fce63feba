// Copy of androidx.appcompat menu internals (cascading popup sub-menu handling, menu presenter callback) split out of GroupChatHelper; left out of the build: their sibling copies are missing, the served appcompat holds the real ones, and no app path reaches them.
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

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.core.featuregroup.impl.UseCaseType
import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal
import androidx.camera.core.impl.stabilization.VideoStabilization
import androidx.camera.core.internal.CameraUseCaseAdapter.CameraException
import androidx.drawerlayout.widget.DrawerLayout

import com.selsatec.chat.MyApplication
import com.selvanor.chat.http.logic.dto.GroupEntity
import com.selvanor.chat.http.logic.dto.UserEntity
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.giphy.sdk.core.network.response.MediaResponse
import com.google.android.material.bottomappbar.BottomAppBar
import com.paypal.android.sdk.payments.PaymentConfirmActivity

import io.netty.channel.socket.nio.NioSocketChannel

import java.io.IOException
import java.lang.reflect.Constructor
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashMap

import javax.crypto.NoSuchPaddingException


class GroupChatHelperAppCompatMenuCopy {
    override fun removeCallbacks(menu: MenuModel, item: MenuItem) {
        (target as NestedMenuPopup).subMenuHandler.removeCallbacksAndMessages(menu)
    }

    override fun setItemChecked(menu: MenuModel, closeAll: Boolean) {
        val holder = target as ContextHolder
        // A submenu is matched through its root menu, because panels are keyed by the menu they
        // were opened with.
        val rootMenu = menu.getRootMenu()
        val isSubMenu = rootMenu !== menu
        val lookupMenu = if (isSubMenu) rootMenu else menu
        val panels = holder.panels
        // Null `panels` counts as zero entries, so nothing is closed.
        val count = panels?.size ?: 0
        var panel: PanelState? = null
        for (index in 0 until count) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === lookupMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a submenu, closed is first dispatched against the root menu. The panel is then
            // closed with `true`, ignoring `closeAll`.
            if (isSubMenu) {
                holder.dispatchPanelClosed(panel.featureId, panel, rootMenu)
                holder.closePanel(panel, true)
                return
            }
            holder.closePanel(panel, closeAll)
        }
    }

    override fun scheduleTransition(menu: MenuModel, item: MenuEntry) {
        val popup = target as NestedMenuPopup
        val handler: Handler = popup.subMenuHandler
        // A null token removes every pending callback, including transitions scheduled for other
        // menus.
        handler.removeCallbacksAndMessages(null)
        val showing = popup.showingMenus
        val size = showing.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showing[index] as NestedMenuInfo).menu) {
                break
            }
            index++
        }
        // A menu that is no longer showing schedules nothing.
        if (index == -1) {
            return
        }
        index++
        val next: NestedMenuInfo? = if (index < showing.size) showing[index] as NestedMenuInfo else null
        // The menu is the token, so removeCallbacks(menu, …) can cancel this task during its 200
        // ms delay.
        handler.postAtTime(
            DeferredTask(this, next, item, menu, 2, false),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun canSelectItem(menu: MenuModel): Boolean {
        val holder = target as ContextHolder
        // The window callback is notified only for a root menu with the action bar enabled, and
        // never after destruction. Selection is always allowed.
        if (menu === menu.getRootMenu() && holder.actionBarEnabled) {
            val windowCallback: Window.Callback? = holder.window.callback
            // 108 is the action bar feature id
            if (windowCallback != null && !holder.destroyed) {
                windowCallback.onMenuOpened(108, menu)
            }
        }
        return true
    }

}
