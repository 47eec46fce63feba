// Copy of Material Components internals (text appearance font callback, BottomAppBar insets listener) split out of GroupChatHelper; left out of the build: they touch obfuscated private members of the served library, and no app path reaches them.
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


class GroupChatHelperMaterialCopy {
    override fun onTypefaceLoaded(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.b
        if (textHelper.o(typeface)) {
            textHelper.i(false)
        }
    }

    /**
     * Each inset is copied only when its matching boolean field is set. Left and right are
     * compared before being overwritten, so a change can be detected. A bottom change alone never
     * cancels the animators or triggers the two follow-up calls.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: InsetsSnapshot, padding: InitialPadding): InsetsSnapshot {
        val bottomAppBar = target as BottomAppBar
        if (bottomAppBar.j0) {
            bottomAppBar.t1 = windowInsets.bottomInset()
        }
        var leftChanged = false
        var rightChanged = false
        if (bottomAppBar.k0) {
            leftChanged = bottomAppBar.v1 != windowInsets.leftInset()
            bottomAppBar.v1 = windowInsets.leftInset()
        }
        if (bottomAppBar.p1) {
            rightChanged = bottomAppBar.u1 != windowInsets.rightInset()
            bottomAppBar.u1 = windowInsets.rightInset()
        }
        if (leftChanged || rightChanged) {
            val animator: Animator? = bottomAppBar.a0
            animator?.cancel()
            val animator2: Animator? = bottomAppBar.W
            animator2?.cancel()
            bottomAppBar.I()
            bottomAppBar.H()
        }
        return windowInsets
    }

}
