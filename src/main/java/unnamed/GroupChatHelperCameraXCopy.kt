// Copy of CameraX internals (feature-group resolution, session config, image proxy future callback) split out of GroupChatHelper; left out of the build: they use CameraX internals the served library keeps internal, and no app path reaches them.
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


class GroupChatHelperCameraXCopy {
    companion object {
        /**
         * Returns the use case a feature needs when none of the bound use cases can carry it,
         * or null when the feature is already covered.
         */
        @JvmStatic
        fun buildFeatureCombo(
            featureType: CameraFeature,
            appSettings: List<androidx.camera.core.f>
        ): UseCaseRequirement? {
            // Each flag lists which bound use cases can carry a feature type. The `when` below
            // picks the flag that feature needs.
            val hasImageCapture = appSettings.any { it is ImageCaptureUseCase }
            val isPreviewSupported = appSettings.any { it is androidx.camera.core.c || UseCaseChecks.isVideoCapture(it) }
            val isVideoSupported = appSettings.any {
                it is androidx.camera.core.c || it is ImageAnalysisUseCase || UseCaseChecks.isVideoCapture(it)
            }
            val hasVideoCapture = appSettings.any { UseCaseChecks.isVideoCapture(it) }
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
                    // Assumes every VIDEO_STABILIZATION feature is a VideoStabilizationFeature.
                    // Modes other than PREVIEW and ON never require a use case.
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
            return if (missing != null) UseCaseRequirement(missing, featureType) else null
        }

    }
    fun createHelper(): SessionConfigUpdate {
        return SessionConfigUpdate(ConfigFactory.snapshot(target as MutableConfig))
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
        if (index >= candidates.size) {
            val features = request.requiredFeatures + selected
            CameraLogger.debug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = $features, useCases = ${request.useCases}"
            )
            val featureTypes = features.map { it.featureType() }
            // A set holding two features of the same type is rejected before the camera is
            // queried.
            for (featureType in featureTypes.distinct()) {
                val sameType = features.filter { it.featureType() == featureType }
                if (sameType.size > 1) {
                    return UnsupportedResolution.INSTANCE
                }
            }
            val cameraInfo = target as CameraInfoProvider
            val resolved = ResolvedFeatureSet(features)
            for (feature in features) {
                if (!feature.isSupportedBy(cameraInfo, request)) {
                    CameraLogger.debug("CameraInfoInternal", "$feature is not supported.")
                    return UnsupportedResolution.INSTANCE
                }
            }
            try {
                FeatureCombinationChecks.checkCombination(cameraInfo, request, resolved)
            } catch (e: Exception) {
                // Only IllegalArgumentException and CameraException mean the combination is
                // unsupported. Any other exception propagates to the caller.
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
        val nextIndex = index + 1
        val withCandidate = resolveByPriority(request, candidates, nextIndex, selected + candidates[index])
        if (withCandidate is SupportedResolution) {
            return withCandidate
        }
        return resolveByPriority(request, candidates, nextIndex, selected)
    }

    @Throws(Exception::class)
    override fun onFailure(e: Throwable) {
        (target as ImageProxy2).close()
    }

    override fun onSuccess(result: Void?) {
    }

    /**
     * Each option keeps its own priority from `optionsConfig` when inserted.
     */
    fun applyConfig(optionsConfig: OptionsConfig) {
        for (option in optionsConfig.options()) {
            val anyOption = option as ConfigOption<Any>
            (target as MutableConfig).insertOption(
                anyOption,
                optionsConfig.priorityOf(anyOption),
                optionsConfig.valueOf(anyOption)
            )
        }
    }

}
