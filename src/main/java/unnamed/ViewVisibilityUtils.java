package unnamed;

import android.view.View;

import java.util.ArrayList;

public abstract class ViewVisibilityUtils {
    public static final DefaultTransitionHelper EMPTY_HELPER = new DefaultTransitionHelper();
    /**
     * Null when the reflective construction fails, so every use must check for null.
     */
    public static final TransitionImpl reflectionHelper = getReflectionHelper();

    /**
     * Creates the {@link TransitionImpl} reflectively.
     *
     * @return null if the instance could not be created; otherwise, the new instance.
     */
    private static TransitionImpl getReflectionHelper() {
        try {
            return (TransitionImpl) TransitionSupport.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the given visibility on every view in the list.
     */
    public static final void setViewsVisibility(int visibility, ArrayList views) {
        // Every element must be a View; otherwise the cast throws partway through, and the earlier
        // views keep the new visibility.
        for (Object obj : views) {
            View view = (View) obj;
            view.setVisibility(visibility);
        }
    }
}
