// Copy of small library internals (Tink proto info factory and cipher source, netty channel factory, Media3 audio attributes, emoji2 EditText helper, PayPal confirm callbacks, Giphy result callback, DrawerLayout close action, Fresco animated backend provider, Glide video thumbnail query, an unmodifiable mappings view) split out of GroupChatHelper; left out of the build: those libraries or their sibling copies are not served, and no app path reaches them.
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


class GroupChatHelperMiscCopy {
    companion object {
        @JvmField
        val defaultOptions = SimpleInfoFactory(1)

    }
    /**
     * The mappings are copied into a fresh HashMap before wrapping, so later changes to the
     * source's map do not show through this read-only view. The cast fails unless the mappings are
     * a HashMap.
     */
    constructor(source: TaskHolder) {
        this.type = 24
        target = Collections.unmodifiableMap(HashMap(source.mappings as HashMap<*, *>))
    }

    /**
     * Every type other than 1, 10 and 12, including 0, stores the NioSocketChannel no-arg
     * constructor. toString's type 0 branch depends on that.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                // Any reflection failure falls back to `defaultOptions`, so construction never
                // fails here. The invoke may still yield null.
                val descriptorFactory: InfoFactory? = try {
                    Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as InfoFactory?
                } catch (e: Exception) {
                    defaultOptions
                }
                val composite = CompositeInfoFactory()
                // Order matters: SimpleInfoFactory.DEFAULT is consulted before the descriptor
                // factory.
                composite.factories = arrayOf<InfoFactory?>(SimpleInfoFactory.DEFAULT, descriptorFactory)
                target = composite
            }

            10 -> target = MutableConfig.create()

            12 -> target = CameraQuirks.get(CloseCameraDeviceOnCameraGraphCloseQuirk::class.java)
                    as CloseCameraDeviceOnCameraGraphCloseQuirk?

            else -> {
                try {
                    target = NioSocketChannel::class.java.getConstructor()
                } catch (e: NoSuchMethodException) {
                    // A missing public no-arg constructor surfaces as IllegalArgumentException,
                    // with the lookup failure kept as the cause.
                    throw IllegalArgumentException(
                        "Class " + ClassNameUtils.simpleClassName(NioSocketChannel::class.java) + " does not have a public non-arg constructor",
                        e
                    )
                }
            }
        }
    }

    constructor(settings: AudioSettings) {
        this.type = 7
        val builder = AudioAttributes.Builder().setContentType(settings.contentType).setFlags(0)
            .setUsage(settings.usage)
        // Each setter is applied only from the SDK level checked here, so older devices still get
        // attributes built from content type, flags and usage alone.
        val sdkInt = DeviceInfo.SDK_INT
        if (sdkInt >= 29) {
            AudioAttributesApi29.setCapturePolicy(builder, 1)
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.setSpatialization(builder, 0)
        }
        target = builder.build()
    }

    constructor(editText: EditText) {
        this.type = 19
        val state = EditTextEmojiState()
        state.editText = editText
        val watcher = EmojiTextWatcher(editText)
        state.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking: the inner recheck stops two racing threads from each creating a
        // factory. Every EditText then shares the one instance.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.LOCK) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // Failure to load the watcher class is swallowed, and the factory is still
                        // installed without it.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class is optional; leave it unset when unavailable.
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance)
        target = state
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createEngine(algorithm: String): Any? {
        return (target as CryptoEngine).getInstance(algorithm, null)
    }

    override fun onConfirmed() {
        (target as PaymentConfirmActivity).d()
    }

    override fun onResult(result: MediaResponse?, error: Throwable?) {
        (target as Function2<MediaResponse?, Throwable?, Any?>).invoke(result, error)
    }

    override fun closeDrawerIfOpen(container: View): Boolean {
        val drawerLayout = target as DrawerLayout
        // Returns true only when it asked the layout to close `container`. A drawer locked open is
        // left alone.
        if (DrawerLayout.k(container) && drawerLayout.f(container) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.b(container)
            return true
        }
        return false
    }

    override fun resolve(result: AnimatedResult, rect: Rect): AnimatedBackend {
        val factory = target as AnimatedFactoryV2Impl
        // The DrawableUtils instance is created on first use and reused for later backends.
        if (factory.g == null) {
            factory.g = DrawableUtils(6)
        }
        val drawableUtils = factory.g
        val downscaleFrames = factory.d
        return AnimatedBackend(drawableUtils, result, rect, downscaleFrames)
    }

    override fun queryVideoThumbnail(uri: Uri): Cursor? {
        // The last path segment is bound as the video_id parameter rather than concatenated into
        // the selection.
        val selectionArgs = arrayOf(uri.lastPathSegment)
        return (target as ContentResolver).query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            THUMBNAIL_PROJECTION,
            "kind = 1 AND video_id = ?",
            selectionArgs,
            null
        )
    }

    override fun toString(): String {
        return when (type) {
            0 -> ClassNameUtils.simpleClassName(GroupChatHelper::class.java) + "(" +
                    ClassNameUtils.simpleClassName((target as Constructor<*>).declaringClass) + ".class)"

            else -> super.toString()
        }
    }

    override fun showMessage(str: String) {
        val activity: Activity = target as PaymentConfirmActivity
        // The dialog is dismissed before the message is shown.
        activity.dismissDialog(2)
        UiMessages.show(activity, PaymentErrors.describe(str), 1)
    }


    override fun createChannel(): ChannelHandle {
        throw NullPointerException()
    }
}
