/*
 * Animates a CropImageView toward a position, and sometimes a scale, over a fixed time. Each run
 * measures the elapsed time and applies a cubic ease-out to the translation. It then posts itself
 * back to the view for the next frame. The view is held weakly, so a pending post does not keep it
 * alive; once the view is collected, runs do nothing. All timing is fixed when the object is
 * built, so the clock starts at construction, not at the first post.
 */
package unnamed;

import android.graphics.RectF;

import com.yalantis.ucrop.view.CropImageView;

import java.lang.ref.WeakReference;

public final class CropZoomRunnable implements Runnable {

    public final WeakReference<CropImageView> mCropImageView;

    public final long mDurationMs, mStartTime;
    public final float mTargetX, mTargetY;
    public final float mDeltaX, mDeltaY;
    public final float mDeltaScale, mTargetScale;
    public final boolean mWillBeImageInBoundsAfterTranslate;

    public CropZoomRunnable(CropImageView cropImageView, long durationMs,
                            float targetX, float targetY,
                            float deltaX, float deltaY,
                            float deltaScale, float targetScale,
                            boolean willBeImageInBoundsAfterTranslate) {
        mCropImageView = new WeakReference<>(cropImageView);
        mDurationMs = durationMs;
        // The start time is captured here, so any delay before the first run uses up part of the
        // duration.
        mStartTime = System.currentTimeMillis();
        mTargetX = targetX;
        mTargetY = targetY;
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mDeltaScale = deltaScale;
        mTargetScale = targetScale;
        mWillBeImageInBoundsAfterTranslate = willBeImageInBoundsAfterTranslate;
    }

    @Override
    public final void run() {
        CropImageView cropImageView = mCropImageView.get();
        if (cropImageView == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Elapsed time is clamped to the duration, so eased progress never goes past 1. For
        // example, a 200 ms duration with 250 ms elapsed gives currentMs 200.
        float currentMs = Math.min(mDurationMs, now - mStartTime);
        float durationMs = mDurationMs;
        // cubic ease-out of the translation progress
        float progress = currentMs / durationMs - 1.0f;
        // At half time, progress is -0.5 and eased is -0.125 + 1 = 0.875. At the end, progress is
        // 0 and eased is 1.
        float eased = progress * progress * progress + 1.0f;
        float newX = mDeltaX * eased + 0.0f;
        float newY = eased * mDeltaY + 0.0f;
        float newScale = Easing.interpolate(currentMs, mTargetScale, durationMs);

        // Once the elapsed time reaches the duration, the run applies nothing and does not repost,
        // which ends the animation.
        if (currentMs < mDurationMs) {
            float[] e = cropImageView.e;
            // The shift applied is the eased offset minus the current gap e[0] - mTargetX (and
            // likewise for y). The displacement from mTargetX therefore tracks newX instead of
            // adding newX again every frame.
            cropImageView.f(newX - (e[0] - mTargetX), newY - (e[1] - mTargetY));
            if (!mWillBeImageInBoundsAfterTranslate) {
                RectF cropRect = cropImageView.u;
                // Scale is driven only when the flag says the translation alone will not keep the
                // image in bounds. The scale passed is mDeltaScale plus the interpolated value,
                // applied about the centre of rectangle u.
                cropImageView.k(mDeltaScale + newScale, cropRect.centerX(), cropRect.centerY());
            }
            // Reposting stops early as soon as i(d) returns true, even before the duration has
            // passed.
            if (!cropImageView.i(cropImageView.d)) {
                cropImageView.post(this);
            }
        }
    }
}
