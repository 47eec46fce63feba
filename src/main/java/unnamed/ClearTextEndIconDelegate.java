/*
 * Drives a clear-text end icon for a text input layout, animating it in and out. The icon is
 * wanted only while an EditText is attached, it or the icon has focus, and the text is non-empty.
 * createAnimators builds a show set and a separate fade-out animator, and animateIcon switches
 * between them; createAnimators must run before animateIcon, which uses both without null checks.
 * The click and focus listeners are built once in the constructor and handed out by the getters.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import life.dp.app.R;

public final class ClearTextEndIconDelegate extends AlphaScaleTarget {
    public final ClickDispatcher2 clickListener;
    public final EndIconFocusListener focusChangeListener;
    public AnimatorSet animatorSet;
    public ValueAnimator fadeOutAnimator;
    public final TimeInterpolator emphasizedInterpolator;
    public final int mediumDurationMs;
    public final TimeInterpolator linearInterpolator;
    public EditText editText;
    public final int shortDurationMs;

    public ClearTextEndIconDelegate(TextInputLayout2 textInputLayout2) {
        super(textInputLayout2);
        this.clickListener = new ClickDispatcher2(this, 8);
        this.focusChangeListener = new EndIconFocusListener(this, 0);
        shortDurationMs = MotionResolver.resolveInteger(textInputLayout2.getContext(), R.attr.motionDurationShort3, 100);
        mediumDurationMs = MotionResolver.resolveInteger(textInputLayout2.getContext(), R.attr.motionDurationShort3, 150);
        linearInterpolator = MotionResolver.resolveInterpolator(textInputLayout2.getContext(), R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
        emphasizedInterpolator = MotionResolver.resolveInterpolator(textInputLayout2.getContext(), R.attr.motionEasingEmphasizedInterpolator, Interpolators.EMPHASIZED);
    }

    /**
     * iconVisible is true when the layout's current icon visibility already equals the request. In
     * that case the animation just started is ended at once, so the icon jumps to its final state
     * instead of replaying. A show request while the set is still running does nothing.
     */
    public final void animateIcon(boolean isIconVisible) {
        boolean iconVisible = endLayout.isEndIconVisible() == isIconVisible;
        if (isIconVisible && !animatorSet.isRunning()) {
            fadeOutAnimator.cancel();
            animatorSet.start();
            if (iconVisible) {
                animatorSet.end();
                return;
            }
            return;
        }
        if (!isIconVisible) {
            animatorSet.cancel();
            fadeOutAnimator.start();
            if (iconVisible) {
                fadeOutAnimator.end();
            }
        }
    }

    public final boolean shouldShowIcon() {
        EditText editText = this.editText;
        // A null EditText gives false. Otherwise both the focus condition and a text length above
        // zero must hold.
        return editText != null && (editText.hasFocus() || endIconView.hasFocus()) && editText.getText().length() > 0;
    }

    @Override
    public final void onEditTextAttached() {
        // This returns without animating while the end layout has suffix text.
        if (endLayout.suffixText != null) {
            return;
        }
        animateIcon(shouldShowIcon());
    }

    @Override
    public final int getContentDescriptionResId() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        // This returns the same listener instance as getIconFocusChangeListener.
        return focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Visibility is applied directly here, with no animation.
        textInputLayout.setEndIconVisible(shouldShowIcon());
    }

    @Override
    public final void onIconStateChanged(boolean isIconVisible) {
        // This animates only while the end layout has suffix text, the opposite condition to
        // onEditTextAttached.
        if (endLayout.suffixText == null) {
            return;
        }
        animateIcon(isIconVisible);
    }

    @Override
    public final void createAnimators() {
        // The show set runs two animators together: 0.8 to 1.0 on the emphasized curve over
        // mediumDurationMs, and 0 to 1 linear over shortDurationMs. Each feeds its own
        // AnimatedViewUpdater kind.
        ValueAnimator iconInAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        iconInAnimator.setInterpolator(emphasizedInterpolator);
        iconInAnimator.setDuration(mediumDurationMs);
        iconInAnimator.addUpdateListener(new AnimatedViewUpdater(this, 1));
        ValueAnimator iconOutAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        iconOutAnimator.setInterpolator(linearInterpolator);
        iconOutAnimator.setDuration(shortDurationMs);
        iconOutAnimator.addUpdateListener(new AnimatedViewUpdater(this, 0));
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(iconInAnimator, iconOutAnimator);
        animatorSet.addListener(new IconAnimatorListener(this, 0));
        // The fade-out goes from 1 to 0 through the same updater kind (0) as the linear 0-to-1
        // animator, so it plays that animator backwards.
        fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setInterpolator(linearInterpolator);
        fadeOutAnimator.setDuration(shortDurationMs);
        fadeOutAnimator.addUpdateListener(new AnimatedViewUpdater(this, 0));
        fadeOutAnimator.addListener(new IconAnimatorListener(this, 1));
    }

    @Override
    public final void scheduleRefresh() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posting defers the task to the EditText's message queue on the UI thread; without an
            // EditText, nothing is scheduled.
            editText.post(new ActivityTask2(this, 18));
        }
    }
}
