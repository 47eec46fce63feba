/*
 * Reacts to animation events in a way chosen by mode, casting target to the type that mode needs.
 * Mode 0 calls k(false, false) on the GiphyDialogFragment when the animation ends or is cancelled.
 * Mode 1 places the fragment's dialog view at offset s when the animation starts, then turns the
 * offset into a top margin from t when it ends. Any other mode logs and runs a FlashEndCallback. A
 * target whose type does not match mode throws ClassCastException at the cast.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.giphy.sdk.ui.views.GiphyDialogFragment

class DialogAnimatorListener(@JvmField val target: Any, @JvmField val mode: Int) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        if (this.mode != 0) {
            when (this.mode) {
                1 -> {
                    val fragment = this.target as GiphyDialogFragment
                    // The offset is set before the view becomes visible, so its first drawn frame
                    // is already at s.
                    fragment.dialogView.setTranslationY(fragment.s)
                    fragment.dialogView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (this.mode) {
            0 -> (this.target as GiphyDialogFragment).k(false, false)
            1 -> {
                val fragment = this.target as GiphyDialogFragment
                // Translation is cleared and the resting offset is moved into topMargin, so layout
                // rather than translation holds the final position; requestLayout applies the new
                // margin.
                fragment.dialogView.setTranslationY(0.0f)
                val params = fragment.dialogView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = fragment.t.toInt()
                fragment.dialogView.requestLayout()
            }
            else -> {
                AppLog.log("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd")
                (this.target as FlashEndCallback).run()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        when (this.mode) {
            // Cancel ends mode 0 the same way as a normal end, so k runs however the animation
            // stops.
            0 -> (this.target as GiphyDialogFragment).k(false, false)
            1 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }
    
    override fun onAnimationRepeat(animation: Animator?) { /* no-op */ }
}
