/*
 * Base for drag callbacks: drag ranges default to 0 and the capture, edge and touch hooks do
 * nothing, while clamping, capture decisions, position changes and release are left to subclasses.
 * Static helpers, which use no instance state, stack two drawables, tint one, add the state value
 * 16842912 to a state array and set an outline from a path according to the SDK level.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public abstract class ViewDragCallback {
    /**
     * A null on either side returns the other, so two nulls give null; only two real drawables
     * produce a LayerDrawable, with the foreground as layer 1.
     */
    public static Drawable overlayDrawable(@Nullable Drawable backgroundDrawable, @Nullable Drawable foregroundDrawable) {
        if(backgroundDrawable == null) {
            return foregroundDrawable;
        } else if(foregroundDrawable == null) {
            return backgroundDrawable;
        } else {
            LayerDrawable overlayDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, foregroundDrawable});
            int intrinsicWidth;
            int intrinsicHeight;
            // A foreground whose intrinsic width or height is -1 takes the background's size. One
            // larger than the background in either dimension is scaled to fit inside it at its own
            // aspect ratio: 200x100 on 100x100 gives 100x50, and 100x200 gives 50x100. A smaller
            // one keeps its size.
            if(foregroundDrawable.getIntrinsicWidth() != -1 && foregroundDrawable.getIntrinsicHeight() != -1) {
                if(foregroundDrawable.getIntrinsicWidth() > backgroundDrawable.getIntrinsicWidth() || foregroundDrawable.getIntrinsicHeight() > backgroundDrawable.getIntrinsicHeight()) {
                    float foreDrawaAscept = (float)foregroundDrawable.getIntrinsicWidth() / (float)foregroundDrawable.getIntrinsicHeight();
                    float backDrawaAscept = (float)backgroundDrawable.getIntrinsicWidth() / (float)backgroundDrawable.getIntrinsicHeight();
                    if(foreDrawaAscept >= backDrawaAscept) {
                        intrinsicWidth = backgroundDrawable.getIntrinsicWidth();
                        intrinsicHeight = (int)((float)intrinsicWidth / foreDrawaAscept);
                    } else {
                        intrinsicHeight = backgroundDrawable.getIntrinsicHeight();
                        intrinsicWidth = (int)(foreDrawaAscept * (float)intrinsicHeight);
                    }
                } else {
                    intrinsicWidth = foregroundDrawable.getIntrinsicWidth();
                    intrinsicHeight = foregroundDrawable.getIntrinsicHeight();
                }
            } else {
                intrinsicWidth = backgroundDrawable.getIntrinsicWidth();
                intrinsicHeight = backgroundDrawable.getIntrinsicHeight();
            }

            // Only the foreground layer is resized and given gravity 17; the background layer
            // keeps its default bounds.
            overlayDrawable.setLayerSize(1, intrinsicWidth, intrinsicHeight);
            overlayDrawable.setLayerGravity(1, 17);
            return overlayDrawable;
        }
    }

    @Nullable
    public static Drawable tintDrawable(@Nullable Drawable drawable, @Nullable ColorStateList color, @Nullable PorterDuff.Mode mode) {
        if(drawable == null) {
            return null;
        } else {
            // A null color returns the drawable untouched; otherwise it is mutated first so the
            // change stays on this instance, and applyTint runs only when a mode is also given.
            if(color != null) {
                drawable = drawable.mutate();
                if(mode != null) {
                    DrawableTintHelper.applyTint(drawable, mode);
                }
            }

            return drawable;
        }
    }

    /**
     * Returns an array holding 16842912 without touching the input: if the value is present, the
     * same array comes back; if a 0 slot comes first, a clone gets the value there; otherwise a
     * copy one longer holds it at the end. So {5, 0} and {5} both give {5, 16842912}, and {} gives
     * {16842912}.
     */
    public static int[] withCheckedState(int[] states) {
        int i = 0;

        while(true) {
            if(i >= states.length) {
                int index = states.length;
                states = Arrays.copyOf(states, index + 1);
                states[index] = 16842912;
                break;
            }

            if(states[i] == 16842912) {
                break;
            }

            if(states[i] == 0) {
                states = (int[])states.clone();
                states[i] = 16842912;
                break;
            }

            ++i;
        }

        return states;
    }

    /**
     * API 30 and above take any path; on 29, an IllegalArgumentException from setConvexPath is
     * ignored; below 29, only convex paths are set.
     */
    public static void setOutlinePath(Outline outline, Path path) {
        if(Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if(Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException ignored) {
                ;
            }
        } else if(path.isConvex()) {
            outline.setConvexPath(path);
        }

    }

    /**
     * Default drag range of 0 for every child.
     */
    public int getViewHorizontalDragRange(@NonNull View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public abstract int clampViewPositionHorizontal(int left, @NonNull View child);

    public abstract int clampViewPositionVertical(int top, @NonNull View child);

    public abstract boolean tryCaptureView(int pointerId, @NonNull View child);

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(@NonNull View changedView, int left, int top);

    public void onViewCaptured(int activePointerId, @NonNull View capturedChild) {
    }

    public abstract void onViewReleased(@NonNull View releasedChild, float xvel, float yvel);

    public void onEdgeDragStateChanged(int state) {
    }

    public void onEdgeTouched(int edgeFlags, int pointerId) {
    }
}
