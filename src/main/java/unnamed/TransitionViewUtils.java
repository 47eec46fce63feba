/*
 * Routes transition-related view changes through one ViewCompatImpl chosen when the class loads:
 * the API 29 variant on API level 29 and later, the base class otherwise. The static helpers only
 * forward their arguments to that instance.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class TransitionViewUtils {

    /**
     * Public and non-final, so assigning another ViewCompatImpl here changes what every helper
     * below does.
     */
    public static ViewCompatImpl impl;

    public static final CompatProperty TRANSLATION_ALPHA;

    public static final CompatProperty CLIP_BOUNDS;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewCompatImplApi29();
        } else {
            impl = new ViewCompatImpl();
        }
        TRANSLATION_ALPHA = new CompatProperty("translationAlpha", Float.class, 18);
        CLIP_BOUNDS = new CompatProperty("clipBounds", Rect.class, 19);
    }


    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setBoundsCompat(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlphaCompat(view, alpha);
    }


    /**
     * The arguments come in the order layerType then view, unlike the other helpers, and are
     * passed on in that same order.
     */
    public static void setLayerType(int layerType, View view) {
        impl.setLayerTypeCompat(layerType, view);
    }

}
