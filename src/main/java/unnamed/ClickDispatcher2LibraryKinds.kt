// Copy of library internals (Giphy SDK, react-native-screens, zxing-lite capture, Material text field end icons and other library roles) split out of ClickDispatcher2; left out of the build: no app path builds these actions and the served libraries hold the real ones.
package unnamed

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.king.zxing.CaptureActivity
import com.selsatec.chat.logic.chat_root.ui.ChatPlusMenuPageLayout
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.views.GPHVideoControls
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.swmansion.rnscreens.ScreenStackFragment

/**
 * Each click is routed by action to the target this listener was built with, cast to the type that
 * action expects; an action with no branch does nothing, and a target of the wrong type throws
 * ClassCastException.
 */
class ClickDispatcher2LibraryKinds(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            3 -> {
                val activity = target as CaptureActivity
                // Toggle the torch and reflect its new state on the flashlight view
                activity.d?.run {
                    val currentCamera = camera
                    // The torch counts as on only when a camera exists and its torch state
                    // LiveData reads 1; with no camera it counts as off, so the click asks for it
                    // on.
                    val hasOpenFlash = currentCamera != null && currentCamera.cameraInfo.torchState.value == 1
                    val isFlash = !hasOpenFlash
                    val cameraInstance = camera
                    // Enabling is sent to the camera control only when the camera reports a flash
                    // unit, while the view's selected state below is set to isFlash in any case.
                    if (cameraInstance != null && cameraInstance.cameraInfo.hasFlashUnit()) {
                        cameraInstance.cameraControl.enableTorch(isFlash)
                    }
                    activity.c?.isSelected = isFlash
                }
            }

            6 -> {
                val plusMenuPageLayout = target as ImageSource
                val pageType = ChatPlusMenuPageLayout.DEFAULT_PAGE_TYPE
                // The pending command is handed to dispatch only when commands is set; with null
                // commands the click has no effect.
                plusMenuPageLayout.commands?.let { plusMenuCommands ->
                    plusMenuCommands.dispatch(plusMenuCommands.pending)
                }
            }

            8 -> {
                val toggle = target as nr0
                // With no text field in i the click returns at once; otherwise the field's text is
                // cleared first and p() is called after the clear.
                val editText = toggle.i ?: return
                editText.text?.clear()
                toggle.p()
            }

            9 -> {
                val host = target as OverlayHost
                // The host's own listener gets the click first, with the same view, and the popup
                // is closed after it even when no listener is set.
                host.clickListener?.onClick(view)
                host.popup.close()
            }

            10 -> {
                val screen = target as BottomSheetScreen
                // Only a sheet flagged to close on outside touch reacts, and its fragment must be
                // a ScreenStackFragment or the cast throws.
                if (screen.sheetClosesOnTouchOutside) {
                    val fragment = screen.fragment
                    (fragment as ScreenStackFragment).t()
                }
            }

            17 -> {
                val dialog = target as com.giphy.sdk.ui.views.d
                // The clicked view's tag must hold a GPHContentType: a null view fails at view!!
                // and another tag type fails the cast. The type is stored on the dialog before t
                // is invoked with v.
                val gPHContentType = view!!.tag
                dialog.gphContentType = gPHContentType as GPHContentType
                dialog.t.invoke(dialog.v)
            }

            18 -> {
                val onClick = target as Function0<*>
                val flag = GPHVideoControls.d
                // The stored function is invoked with no arguments and its result is discarded.
                onClick.invoke()
            }

            20 -> {
                val fragment = target as GiphyDialogFragment
                fragment.k(false, false)
            }

            27 -> {
                val control = target as com.giphy.sdk.ui.pagination.a
                control.a.invoke()
            }

            28 -> {
                val passwordToggle = target as PasswordToggle
                // With no password field the click returns; otherwise the cursor end is read
                // before the transformation is swapped and put back after it.
                val input = passwordToggle.passwordField ?: return
                val selectionEnd = input.selectionEnd
                // Masked text turns plain by clearing the transformation; any other state gets the
                // shared password mask. Example: a masked field with the cursor at 5 shows its
                // text and the cursor returns to 5.
                if (passwordToggle.passwordField?.transformationMethod is PasswordTransformationMethod) {
                    passwordToggle.passwordField.transformationMethod = null
                } else {
                    passwordToggle.passwordField.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // TextView reports -1 when there is no selection, and that value is not restored.
                if (selectionEnd >= 0) {
                    passwordToggle.passwordField.setSelection(selectionEnd)
                }
                // refresh runs last, once the field's new transformation and cursor are in place.
                passwordToggle.refresh()
            }
        }
    }
}

