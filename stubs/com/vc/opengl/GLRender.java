// Stand-in for the vc P2P call SDK's remote-video renderer (com.vc.opengl), which no registry
// serves. It keeps the display settings and reports its life cycle to the listener; no decoded
// frames exist to draw.
package com.vc.opengl;

public class GLRender {
    public interface GLRenderListener {
        void onRenderCreated(GLRender render);

        void onRenderReset(GLRender render);

        void onRenderInfoNotify(GLRender render, int angle1, int angle2, int peerAngle, boolean rotationSet);

        void onRenderFlush(GLRender render);

        void onRenderDestroyed(GLRender render);
    }

    private final GLView view;
    private final GLRenderListener listener;
    private int rotation;
    private boolean landscape;
    private boolean clip;
    private boolean started;

    public GLRender(GLView view, GLRenderListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void onStarted() {
        if (!started) {
            started = true;
            listener.onRenderCreated(this);
        }
    }

    public void onStoped() {
        if (started) {
            started = false;
            listener.onRenderDestroyed(this);
        }
    }

    public void requestRender() {
        if (started && view != null) {
            view.postInvalidate();
            listener.onRenderFlush(this);
        }
    }

    public void setGLRotation(int degrees) {
        rotation = degrees;
    }

    public void setDisplayMode(boolean landscape, boolean clip) {
        this.landscape = landscape;
        this.clip = clip;
        requestRender();
    }
}
