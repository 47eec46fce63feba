// Copies of library internals (members and kinds that no app path reaches) split out of GroupChatHelper; its app
// part is unnamed/app/GroupChatHelper.kt. Left out of the build: they need their libraries' internals (see the README).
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

/**
 * One object stands in for many unrelated callback interfaces. The constructor records a type
 * number and usually fills target, and each override casts target to the type it works on, so a
 * method only works on an object whose target holds that type. target is public and mutable, so
 * callers may also assign it after construction; a wrong type makes the cast throw.
 */
class GroupChatHelperLibraryKinds : TypefaceCallback, CipherSource, PaymentConfirmListener, MenuHoverListener,
    GifResultCallback<MediaResponse>, MenuStateCallback, InsetsListener, ViewAction, AnimatedBackendProvider,
    ResultCallback<Void?>, HttpCallback, ThumbnailQuery, ChannelSupplier, PaymentErrorListener {

    /**
     * Each constructor sets this: 24 for a TaskHolder, 7 for audio settings, 19 for an EditText,
     * or the number passed in. toString reads it to choose its output.
     */
    @JvmField
    val type: Int

    /**
     * This is the object every override acts on. Each constructor sets it, but callers can also
     * replace it directly, for example with the PaymentConfirmActivity that onConfirmed and
     * showMessage expect.
     */
    @JvmField
    var target: Any? = null

    companion object {
        const val DEFAULT_MODE: Int = 0

        /**
         * The type-1 constructor uses this as its fallback when the descriptor factory cannot be
         * obtained by reflection.
         */
        @JvmField
        val defaultOptions = SimpleInfoFactory(1)

        /**
         * queryVideoThumbnail asks the resolver for this single column.
         */
        @JvmField
        val THUMBNAIL_PROJECTION: Array<String> = arrayOf("_data")

        /**
         * Looks the group up by id in the app's group provider and checks its owner uid against
         * the current user. An unknown group gives false.
         */
        @JvmStatic
        fun isGroupOwner(str: String?): Boolean {
            val group: GroupEntity? = MyApplication.app.imManager.groupsProvider.findGroup(str)
            if (group != null) {
                return isCurrentUser(group.getG_owner_user_uid())
            }
            return false
        }

        /**
         * Stamps the group with the current wall-clock time in milliseconds, then writes a verbose
         * log line carrying its id and name. A null entity is ignored.
         */
        @JvmStatic
        fun markGroupImageUpdated(entity: GroupEntity?) {
            if (entity != null) {
                entity.setGroupImageUpdateTimestamp(System.currentTimeMillis())
                Log.v(
                    "ee5",
                    "\u6ce8\u610f\uff1a\u6b63\u5728\u5237\u65b0\u7fa4id=" + entity.getG_id() + ", gname="
                            + entity.getG_name() + " \u7684GroupImageUpdateTimestamp\uff01"
                )
            }
        }

        /**
         * Lists every matching transport in a fixed order (wifi, ethernet, vpn, mobile,
         * bluetooth), whichever transport is primary. For example, internet over wifi plus a VPN
         * gives ["wifi","vpn"]. Null capabilities, or capabilities without internet, give
         * ["none"].
         */
        @JvmStatic
        fun getNetworkTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                // Wi-Fi Aware counts as wifi, so at most one "wifi" entry is added.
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
                // The outer check already requires internet, so an internet network with none of
                // the listed transports is reported as "other".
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

        /**
         * Builds a placeholder group with id "-1" and a fixed name. It is not looked up in the
         * group provider.
         */
        @JvmStatic
        fun createWorldChannelGroup(): GroupEntity {
            val entity = GroupEntity()
            entity.setG_id("-1")
            entity.setG_name("\u4e16\u754c\u9891\u9053")
            return entity
        }

        /**
         * Returns the use case a feature needs when none of the bound use cases can carry it,
         * or null when the feature is already covered.
         */
        @JvmStatic
        fun buildFeatureCombo(
            featureType: CameraFeature,
            appSettings: List<androidx.camera.core.f>
        ): UseCaseRequirement? {
            // Four flags are computed from the bound settings. The first is set by an
            // ImageCaptureUseCase. The second is set by androidx.camera.core.c or by video
            // capture. The third also accepts ImageAnalysisUseCase. The fourth is set by video
            // capture alone.
            val hasImageCapture = appSettings.any { it is ImageCaptureUseCase }
            val isPreviewSupported = appSettings.any { it is androidx.camera.core.c || UseCaseChecks.isVideoCapture(it) }
            val isVideoSupported = appSettings.any {
                it is androidx.camera.core.c || it is ImageAnalysisUseCase || UseCaseChecks.isVideoCapture(it)
            }
            val hasVideoCapture = appSettings.any { UseCaseChecks.isVideoCapture(it) }
            // Each feature type maps to a text naming the use cases that could carry it, or to
            // null when one is already bound. For example, FPS_RANGE with only an
            // ImageCaptureUseCase bound matches none of the third flag's types. It yields the
            // PREVIEW, VIDEO_CAPTURE and IMAGE_ANALYSIS names joined by "or".
            val missing: String? = when (featureType.featureType()) {
                FeatureTypeInternal.IMAGE_FORMAT -> {
                    if (!hasImageCapture)
                        UseCaseType.IMAGE_CAPTURE.toString()
                    else null
                }

                FeatureTypeInternal.DYNAMIC_RANGE -> {
                    if (!isPreviewSupported)
                        "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE}"
                    else null
                }

                FeatureTypeInternal.FPS_RANGE -> {
                    if (!isVideoSupported)
                        "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE} or ${UseCaseType.IMAGE_ANALYSIS}"
                    else null
                }

                FeatureTypeInternal.VIDEO_STABILIZATION -> {
                    // The cast assumes every VIDEO_STABILIZATION feature is a
                    // VideoStabilizationFeature. Modes other than PREVIEW and ON need no use case.
                    when ((featureType as VideoStabilizationFeature).mode) {
                        VideoStabilization.PREVIEW -> {
                            if (!isVideoSupported)
                                "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE} or ${UseCaseType.IMAGE_ANALYSIS}"
                            else null
                        }

                        VideoStabilization.ON -> {
                            if (!hasVideoCapture) UseCaseType.VIDEO_CAPTURE.toString()
                            else null
                        }

                        else -> null
                    }
                }

                FeatureTypeInternal.RECORDING_QUALITY -> {
                    if (!hasVideoCapture) UseCaseType.VIDEO_CAPTURE.toString()
                    else null
                }
            }
            // The requirement keeps both the missing use-case text and the feature that needs it.
            return if (missing != null) UseCaseRequirement(missing, featureType) else null
        }

        /**
         * Returns str when StringUtils.isEmpty(str, true) is false. Otherwise it returns the
         * current user's nickname, or an empty string when no current user is set.
         */
        @JvmStatic
        fun getDisplayNickname(context: Context, str: String?): String? {
            if (!StringUtils.isEmpty(str, true)) {
                return str
            }
            val user: UserEntity? = (context.applicationContext as MyApplication).imManager.currentUser
            if (user != null) {
                return user.getNickname()
            }
            return ""
        }

        /**
         * Prefers the group's in-group nickname, falling back to the user's nickname through
         * getDisplayNickname. An unknown group goes straight to the user's nickname. Any exception
         * is logged and turned into null, so callers must handle null.
         */
        @JvmStatic
        fun getGroupMemberNickname(context: Context, str: String?): String? {
            try {
                val group: GroupEntity? = MyApplication.app.imManager.groupsProvider.findGroup(str)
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
            if (!StringUtils.isEmpty(preferred, true)) {
                return preferred
            }
            return fallback
        }

        @JvmStatic
        fun isCurrentUser(str: String?): Boolean {
            // This is plain equality on the uid, so a null str matches only a null uid.
            return MyApplication.app.imManager.currentUser.getUser_uid() == str
        }

        @JvmStatic
        fun canManageGroup(str: String?): Boolean {
            // Owners pass before the admin lookup runs, so an owner need not also be an admin.
            if (isGroupOwner(str)) {
                return true
            }
            return GroupAdminChecks.isAdmin(MyApplication.app, str)
        }
    }

    constructor(source: TaskHolder) {
        this.type = 24
        // The mappings are copied into a fresh HashMap before being wrapped as unmodifiable. Later
        // changes to source.mappings therefore do not show through. The cast requires the mappings
        // to be a HashMap.
        target = Collections.unmodifiableMap(HashMap(source.mappings as HashMap<*, *>))
    }

    constructor(type: Int) {
        this.type = type
        // Type 1 builds a composite info factory, 10 a new MutableConfig, and 12 a camera quirk
        // lookup that may be null. Every other number, 0 included, stores NioSocketChannel's
        // public no-arg constructor, which toString prints for type 0.
        when (type) {
            1 -> {
                // Any failure in the reflective lookup falls back to defaultOptions: a missing
                // class or method, an exception from invoke, or a failed cast.
                val descriptorFactory: InfoFactory? = try {
                    Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as InfoFactory?
                } catch (e: Exception) {
                    defaultOptions
                }
                val composite = CompositeInfoFactory()
                // SimpleInfoFactory.DEFAULT is placed ahead of the descriptor factory in the
                // composite's array.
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
                    // The NoSuchMethodException is wrapped as an IllegalArgumentException that
                    // names the class, with the original kept as its cause.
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
        // Flags are set to 0, and content type and usage come straight from the settings.
        val builder = AudioAttributes.Builder().setContentType(settings.contentType).setFlags(0)
            .setUsage(settings.usage)
        val sdkInt = DeviceInfo.SDK_INT
        // The version checks keep each helper call off releases older than the API it needs. Both
        // checks can apply, so SDK 32 and later gets both the capture policy and the
        // spatialization setting.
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
        // The state keeps the EditText and its watcher together, and is then stored as target.
        val state = EditTextEmojiState()
        state.editText = editText
        val watcher = EmojiTextWatcher(editText)
        state.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // This is double-checked locking. The outer check skips the lock once the factory exists,
        // and the inner check stops two threads that both saw null from creating two factories.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.LOCK) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // Passing false loads the watcher class without initialising it.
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
        // Every EditText built this way shares the one factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance)
        target = state
    }

    override fun onTypefaceLoaded(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.b
        if (textHelper.o(typeface)) {
            textHelper.i(false)
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createEngine(algorithm: String): Any? {
        // The algorithm is passed through with null as the second argument. The checked exceptions
        // are declared so Java callers can catch them.
        return (target as CryptoEngine).getInstance(algorithm, null)
    }

    override fun onConfirmed() {
        (target as PaymentConfirmActivity).d()
    }

    override fun removeCallbacks(menu: MenuModel, item: MenuItem) {
        (target as NestedMenuPopup).subMenuHandler.removeCallbacksAndMessages(menu)
    }

    fun createHelper(): SessionConfigUpdate {
        // target must be a MutableConfig, as set up by the type-10 constructor.
        return SessionConfigUpdate(ConfigFactory.snapshot(target as MutableConfig))
    }

    override fun onResult(result: MediaResponse?, error: Throwable?) {
        (target as Function2<MediaResponse?, Throwable?, Any?>).invoke(result, error)
    }

    /**
     * A submenu is looked up by its root menu. If no panel holds that menu, or there are no
     * panels, nothing happens.
     */
    override fun setItemChecked(menu: MenuModel, closeAll: Boolean) {
        val holder = target as ContextHolder
        val rootMenu = menu.getRootMenu()
        val isSubMenu = rootMenu !== menu
        val lookupMenu = if (isSubMenu) rootMenu else menu
        val panels = holder.panels
        val count = panels?.size ?: 0
        var panel: PanelState? = null
        // The scan compares menus by identity and stops at the first matching panel.
        for (index in 0 until count) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === lookupMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a submenu, panel-closed is dispatched with the root menu and the panel is then
            // closed with true, ignoring closeAll.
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
        // Clearing every pending message first means at most one deferred task stays queued.
        handler.removeCallbacksAndMessages(null)
        val showing = popup.showingMenus
        val size = showing.size
        var index = 0
        // Finds the menu's position among the showing menus by identity. A menu that is not
        // showing sets index to -1 and the method returns.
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
        if (index == -1) {
            return
        }
        // The task receives the menu shown after this one, or null when it is last. For example,
        // with showing menus [A, B, C], B gets C and C gets null.
        index++
        val next: NestedMenuInfo? = if (index < showing.size) showing[index] as NestedMenuInfo else null
        // The menu is the token, so removeCallbacks can cancel this task with the same menu. The
        // time is on the uptime clock, which is what postAtTime measures against, and runs 200 ms
        // ahead.
        handler.postAtTime(
            DeferredTask(this, next, item, menu, 2, false),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun onApplyWindowInsets(view: View, windowInsets: InsetsSnapshot, padding: InitialPadding): InsetsSnapshot {
        val bottomAppBar = target as BottomAppBar
        // Each inset is stored only when its flag is set. Left and right are compared with the old
        // value before being overwritten.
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
        // Only a changed left or right inset cancels both animators and calls I() and H(). A
        // change to the bottom inset alone does not.
        if (leftChanged || rightChanged) {
            val animator: Animator? = bottomAppBar.a0
            animator?.cancel()
            val animator2: Animator? = bottomAppBar.W
            animator2?.cancel()
            bottomAppBar.I()
            bottomAppBar.H()
        }
        // The same insets object is handed back.
        return windowInsets
    }

    /**
     * Tries every combination of optional features, preferring those earlier in [candidates],
     * and returns the first combination the camera supports.
     */
    fun resolveByPriority(
        request: FeatureGroupRequest,
        candidates: ArrayList<CameraFeature>,
        index: Int,
        selected: List<CameraFeature>
    ): FeatureGroupResolution {
        // Once every candidate has been decided, the required features plus the chosen ones are
        // checked against the camera.
        if (index >= candidates.size) {
            val features = request.requiredFeatures + selected
            CameraLogger.debug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = $features, useCases = ${request.useCases}"
            )
            val featureTypes = features.map { it.featureType() }
            for (featureType in featureTypes.distinct()) {
                val sameType = features.filter { it.featureType() == featureType }
                // A combination with two features of the same type is rejected before the camera
                // is asked.
                if (sameType.size > 1) {
                    return UnsupportedResolution.INSTANCE
                }
            }
            val cameraInfo = target as CameraInfoProvider
            val resolved = ResolvedFeatureSet(features)
            for (feature in features) {
                // Each feature is checked on its own first, and then the whole combination is
                // checked once.
                if (!feature.isSupportedBy(cameraInfo, request)) {
                    CameraLogger.debug("CameraInfoInternal", "$feature is not supported.")
                    return UnsupportedResolution.INSTANCE
                }
            }
            try {
                FeatureCombinationChecks.checkCombination(cameraInfo, request, resolved)
            } catch (e: Exception) {
                // Only IllegalArgumentException and CameraException mean "unsupported". Any other
                // exception is rethrown.
                if (e !is IllegalArgumentException && e !is CameraException) {
                    throw e
                }
                if (CameraLogger.isEnabled(3, "CameraInfoInternal")) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                }
                return UnsupportedResolution.INSTANCE
            }
            return SupportedResolution(ResolvedFeatureSet(features))
        }
        // Each candidate is tried first included, then left out, which gives up to 2^n leaf
        // checks. For candidates [X, Y] the order is {X, Y}, {X}, {Y}, then {} with only the
        // required features.
        val nextIndex = index + 1
        val withCandidate = resolveByPriority(request, candidates, nextIndex, selected + candidates[index])
        if (withCandidate is SupportedResolution) {
            return withCandidate
        }
        return resolveByPriority(request, candidates, nextIndex, selected)
    }

    override fun closeDrawerIfOpen(container: View): Boolean {
        val drawerLayout = target as DrawerLayout
        // b(container) is called only when k(container) holds and f(container) is not
        // LOCK_MODE_LOCKED_OPEN. Otherwise false is returned and the layout is left untouched.
        if (DrawerLayout.k(container) && drawerLayout.f(container) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.b(container)
            return true
        }
        return false
    }

    override fun resolve(result: AnimatedResult, rect: Rect): AnimatedBackend {
        val factory = target as AnimatedFactoryV2Impl
        // The DrawableUtils is created on the first call and stored in the factory, so later calls
        // reuse it.
        if (factory.g == null) {
            factory.g = DrawableUtils(6)
        }
        val drawableUtils = factory.g
        val downscaleFrames = factory.d
        return AnimatedBackend(drawableUtils, result, rect, downscaleFrames)
    }

    @Throws(Exception::class)
    override fun onFailure(e: Throwable) {
        (target as ImageProxy2).close()
    }

    override fun onSuccess(result: Void?) {
    }

    override fun queryVideoThumbnail(uri: Uri): Cursor? {
        // The video id is the last path segment of the uri. It is bound as a selection argument,
        // not concatenated into the selection. The caller owns the returned cursor and must close
        // it.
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
            // Only type 0 prints a custom form: GroupChatHelper's simple name around the simple
            // name of the stored constructor's declaring class.
            0 -> ClassNameUtils.simpleClassName(GroupChatHelper::class.java) + "(" +
                    ClassNameUtils.simpleClassName((target as Constructor<*>).declaringClass) + ".class)"

            else -> super.toString()
        }
    }

    fun applyConfig(optionsConfig: OptionsConfig) {
        for (option in optionsConfig.options()) {
            // The unchecked cast lets each option's value be inserted without a type check,
            // together with the priority OptionsConfig reports for it.
            val anyOption = option as ConfigOption<Any>
            (target as MutableConfig).insertOption(
                anyOption,
                optionsConfig.priorityOf(anyOption),
                optionsConfig.valueOf(anyOption)
            )
        }
    }

    override fun canSelectItem(menu: MenuModel): Boolean {
        val holder = target as ContextHolder
        // Only a root menu with the action bar enabled notifies the window callback, and only when
        // a callback exists and the holder is not destroyed. The method returns true in every
        // case.
        if (menu === menu.getRootMenu() && holder.actionBarEnabled) {
            val windowCallback: Window.Callback? = holder.window.callback
            // 108 is the action bar feature id
            if (windowCallback != null && !holder.destroyed) {
                windowCallback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    override fun showMessage(str: String) {
        val activity: Activity = target as PaymentConfirmActivity
        // Dialog 2 is dismissed before the described error is shown on the same activity.
        activity.dismissDialog(2)
        UiMessages.show(activity, PaymentErrors.describe(str), 1)
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        (target as HttpRequester).mainHandler.post(ErrorTask(23, this, e))
    }

    override fun createChannel(): ChannelHandle {
        throw NullPointerException()
    }
}
