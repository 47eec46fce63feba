package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * An {@link ImageView} that forwards its animation start and end to an optional
 * {@link android.view.animation.Animation.AnimationListener} and applies background colors to a
 * {@link ShapeDrawable} background.
 */
public final class AnimatedImageView extends ImageView {

    /**
     * Optional. While it is null, animation start and end run only the superclass behavior.
     */
    public Animation.AnimationListener animationListener;
    /**
     * Last color applied to the {@link ShapeDrawable} background.
     */
    public int backgroundColor;

    public AnimatedImageView(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onAnimationEnd()
     */
    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        Animation.AnimationListener listener = this.animationListener;
        if (listener != null) {
            // The listener receives whatever getAnimation() returns at the moment the animation
            // ends.
            listener.onAnimationEnd(getAnimation());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onAnimationStart()
     */
    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener listener = this.animationListener;
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#setBackgroundColor(int)
     */
    @Override
    public final void setBackgroundColor(int color) {
        // Colors apply only to a ShapeDrawable background. For any other background the call does
        // nothing: the superclass is not called and backgroundColor keeps its old value.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            backgroundColor = color;
        }

    }
}
