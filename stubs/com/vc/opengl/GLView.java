// Stand-in for the vc P2P call SDK's remote-video view (com.vc.opengl), which no registry serves:
// a plain SurfaceView that holds its renderer and redraws on request (no GL thread).
package com.vc.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GLView extends SurfaceView {
    private GLRender renderer;
    private int renderMode;

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(GLRender renderer) {
        this.renderer = renderer;
    }

    /** 0 renders when asked, 1 continuously. */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void onRequestRender() {
        if (renderer != null) {
            renderer.requestRender();
        }
    }
}
