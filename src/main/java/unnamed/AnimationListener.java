/*
 * Callback contract for the start, end and cancellation of an animation.
 */
package unnamed;

public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
