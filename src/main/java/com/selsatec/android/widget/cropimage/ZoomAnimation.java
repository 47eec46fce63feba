/*
 * Each run computes a scale from the time elapsed since startTime and zooms about a fixed point.
 * It reposts itself on the view's handler until elapsed time reaches the cap.
 */
package com.selsatec.android.widget.cropimage;

/**
 * 缩放动画：在300ms内逐步缩放到目标比例
 */
public final class ZoomAnimation implements Runnable {
    public final CropImageView view;
    public final long startTime;
    public final float startScale;
    public final float scaleDelta;
    public final float targetX;
    public final float targetY;

    public ZoomAnimation(CropImageView view, long startTime, float startScale, float scaleDelta, float targetX, float targetY) {
        this.view = view;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public final void run() {
        float elapsed = Math.min(300.0F, (float)(System.currentTimeMillis() - this.startTime));
        // scaleDelta is a per-millisecond rate: with startScale 1 and scaleDelta 0.001, the final
        // step at 300 ms zooms to 1.3.
        float scale = this.startScale + this.scaleDelta * elapsed;
        float centerX = this.targetX;
        float centerY = this.targetY;
        this.view.zoomTo(scale, centerX, centerY);
        if (elapsed < 300.0F) {
            this.view.handler.post(this);
        }
    }
}
