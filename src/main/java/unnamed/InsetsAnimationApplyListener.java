/*
 * Watches window-insets changes on a view and, when a laid-out view's insets differ from the last
 * ones seen, starts a 160 ms ValueAnimator that drives an inset transition for just the changed
 * types. It keeps lastInsets as the baseline for diffing. The constructor seeds it from the root
 * window insets, and it is replaced after each animated change. Every path still applies the
 * incoming insets to the view and returns the result.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationApplyListener implements View.OnApplyWindowInsetsListener {
    public final PlayerCommands listener;
    public WindowInsetsCompat lastInsets;

    /**
     * Seeds the baseline by rebuilding the root insets through a builder chosen by SDK level (30
     * and up, 29, older). With no root insets it stays null and is filled in later.
     */
    public InsetsAnimationApplyListener(final View view, PlayerCommands listener) {
        super();
        this.listener = listener;
        WeakHashMap viewMap = ContentInsertHelper.viewMap;
        WindowInsetsCompat rootInsets = ViewCompatHelper.getRootWindowInsets(view);
        WindowInsetsCompat copiedInsets;
        if (rootInsets != null) {
            final int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                copiedInsets = new WindowInsetsBuilderApi30(rootInsets).build();
            } else if (sdkInt >= 29) {
                copiedInsets = new WindowInsetsBuilderApi29(rootInsets).build();
            } else {
                copiedInsets = new WindowInsetsBuilderBase(rootInsets).build();
            }
        } else {
            copiedInsets = null;
        }

        this.lastInsets = copiedInsets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout there is nothing to animate, so the insets only become the new
        // baseline.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsCompat.toWindowInsetsCompat(view, windowInsets);
            return TransitionUtils.applyToView(view, windowInsets);
        } else {
            final WindowInsetsCompat sysInsets =
                    WindowInsetsCompat.toWindowInsetsCompat(view, windowInsets);
            WindowInsetsImpl currentImpl = sysInsets.impl;
            // A null baseline is retried from the root insets; if it is still null, the incoming
            // insets become the baseline without animating.
            if (this.lastInsets == null) {
                WeakHashMap viewMap = ContentInsertHelper.viewMap;
                this.lastInsets = ViewCompatHelper.getRootWindowInsets(view);
            }

            if (this.lastInsets == null) {
                this.lastInsets = sysInsets;
                return TransitionUtils.applyToView(view, windowInsets);
            } else {
                PlayerCommands callback = TransitionUtils.findCallback(view);
                // Insets equal to the callback's dispatchedInsets are applied without starting
                // another animation.
                if (callback != null && Objects.equals((WindowInsets) callback.dispatchedInsets, windowInsets)) {
                    return TransitionUtils.applyToView(view, windowInsets);
                } else {
                    WindowInsetsCompat previousInsets = this.lastInsets;
                    // Bit mask of the inset types whose values changed
                    int changedTypes = 0;
                    // Tests the nine single-bit types 1, 2, 4 up to 256; if only type 8 differs,
                    // changedTypes ends as 8.
                    for (int type = 1; type <= 256; type <<= 1) {
                        if (!currentImpl.getInsets(type).equals(previousInsets.impl.getInsets(type))) {
                            changedTypes = changedTypes | type;
                        }
                    }

                    if (changedTypes == 0) {
                        return TransitionUtils.applyToView(view, windowInsets);
                    } else {
                        previousInsets = this.lastInsets;

                        final Interpolator interpolator;
                        // Type 8 picks the show interpolator when its bottom grows and the hide
                        // one otherwise; other changes use the default.
                        if ((changedTypes & 8) != 0) {
                            if (currentImpl.getInsets(8).bottom > previousInsets.impl.getInsets(8).bottom) {
                                interpolator = TransitionUtils.showInterpolator;
                            } else {
                                interpolator = TransitionUtils.hideInterpolator;
                            }
                        } else {
                            interpolator = TransitionUtils.defaultInterpolator;
                        }

                        final TransitionState state = new TransitionState(changedTypes, interpolator, 160L);
                        state.impl.setFraction(0.0F);
                        final ValueAnimator baseAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
                        long duration = state.impl.getDurationMillis();
                        final ValueAnimator anim = baseAnimator.setDuration(duration);
                        // Insets for all changed types at once, in both the new and the previous
                        // state.
                        Insets2 currentTypeInsets = currentImpl.getInsets(changedTypes);
                        Insets2 previousTypeInsets = previousInsets.impl.getInsets(changedTypes);
                        // from and to are the per-side minimum and maximum of the two states, so
                        // direction does not matter: a bottom going from 800 to 0 or from 0 to 800
                        // both give from 0 and to 800.
                        final Insets2 from = Insets2.of(
                                Math.min(currentTypeInsets.left, previousTypeInsets.left),
                                Math.min(currentTypeInsets.top, previousTypeInsets.top),
                                Math.min(currentTypeInsets.right, previousTypeInsets.right),
                                Math.min(currentTypeInsets.bottom, previousTypeInsets.bottom));
                        final Insets2 to = Insets2.of(
                                Math.max(currentTypeInsets.left, previousTypeInsets.left),
                                Math.max(currentTypeInsets.top, previousTypeInsets.top),
                                Math.max(currentTypeInsets.right, previousTypeInsets.right),
                                Math.max(currentTypeInsets.bottom, previousTypeInsets.bottom));

                        final InsetsBounds insetsDiff = new InsetsBounds(from, to);
                        // Prepare is dispatched before the listeners are attached and before the
                        // animation is queued through PreDrawRunner.
                        TransitionUtils.dispatchPrepare(view, state, windowInsets, false);
                        anim.addUpdateListener(new InsetsAnimationUpdateListener(state, sysInsets, previousInsets, changedTypes, view));
                        anim.addListener(new TransitionAnimatorListener(3, state, view));
                        PreDrawRunner.add(view, new ItemFetchRequest(view, state, insetsDiff, anim, 7));

                        // The new insets become the baseline, so the next call diffs against them
                        // and not against the pre-animation state.
                        this.lastInsets = sysInsets;
                        return TransitionUtils.applyToView(view, windowInsets);
                    }
                }
            }
        }
    }
}
