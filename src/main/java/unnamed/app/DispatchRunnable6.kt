/*
 * Rebinds VideoActivityNew's camera preview to a SurfaceTexture and reports the outcome through
 * the activity's handler. For kind 24, payload must be the activity and target the texture. Work
 * happens only while the activity is unreleased, its texture is ready and the texture is its
 * current local one. Other kinds do nothing.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.Log
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew

/**
 * The app's kinds of the merged runnable (its library kinds are in DispatchRunnable6LibraryKinds):
 * kind 24 moves VideoActivityNew's local camera preview onto its TextureView.
 */
class DispatchRunnable6(payload: Any?, kind: Int, target: Any?, flag: Boolean) : Runnable {

    /**
     * For kind 24, the SurfaceTexture that should receive the preview.
     */
    @JvmField
    val target: Any? = target
    @JvmField
    val kind: Int = kind
    /**
     * For kind 24, must be a VideoActivityNew, or the cast throws ClassCastException.
     */
    @JvmField
    val payload: Any? = payload

    override fun run() {
        when (kind) {
            24 -> {
                // Moves the local camera preview onto the rounded TextureView window.
                val it = target as SurfaceTexture?
                val activity = this.payload as VideoActivityNew

                val mainHandler = activity.handler
                // The identity check means a callback for a texture the activity has since
                // replaced does nothing.
                if ((!activity.released && activity.textureReady) && (it === activity.localSurfaceTexture)) {
                    val camera: Camera? =
                        activity.myCamera?.camera

                    // With no camera, kind 5 is posted to the handler and nothing is bound.
                    if ((camera == null)) {
                        mainHandler.post(ActivityRunnable(activity, 5))
                    } else {
                        try {
                            // Errors here are ignored because the preview may not be running.
                            camera.stopPreview()
                        } catch (ignored: Exception) {
                        }
                        try {
                            // A failure to clear the earlier display is only logged, and binding
                            // continues.
                            camera.setPreviewDisplay(null)
                        } catch (e: Exception) {
                            Log.w(
                                "VideoActivityNew",
                                "【VV】清理本地 SurfaceView 预览占位失败，继续绑定 TextureView",
                                e
                            )
                        }
                        try {
                            camera.setPreviewTexture(it)
                            camera.startPreview()
                            // On success the retry count returns to zero and kind 1 is posted.
                            activity.textureRetryCount = 0
                            mainHandler.post(ActivityRunnable(activity, 1))
                            Log.i(
                                "VideoActivityNew",
                                "【VV】本地视频小窗已绑定到 TextureView 圆角预览"
                            )
                        } catch (e: Exception) {
                            Log.e(
                                "VideoActivityNew",
                                "【VV】绑定本地 TextureView 预览失败",
                                e
                            )
                            // If setting the texture or starting the preview fails, kind 5 is
                            // posted and the retry count stays as it was.
                            mainHandler.post(ActivityRunnable(activity, 5))
                        }
                    }
                }
                return
            }
        }
    }
}
