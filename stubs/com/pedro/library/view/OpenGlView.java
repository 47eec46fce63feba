// Stand-in for RootEncoder's camera preview view (com.pedro.library.view), which no registry
// serves: a plain SurfaceView the camera preview is shown on (no GL filters).
package com.pedro.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class OpenGlView extends SurfaceView {
    public OpenGlView(Context context) {
        super(context);
    }

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
