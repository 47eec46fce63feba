/*
 * A Runnable that passes the held RotateBitmap to the view's applyController when run, so that
 * call can be posted to run later.
 */
package com.selsatec.android.widget.cropimage;

public final class ImageViewTouchTask implements Runnable {
    public final ImageViewTouchBase view;
    public final RotateBitmap callback;

    public ImageViewTouchTask(ImageViewTouchBase view, RotateBitmap callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.view.applyController(this.callback);
    }
}
