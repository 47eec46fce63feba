/*
 * Wraps another drawable so that its controller holder learns of visibility changes and gets its
 * controller attached before drawing. It also paints an optional overlay on top at the same
 * bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class ControllerDrawable extends DelegatingDrawable {
    public ControllerHolder controller;
    public Drawable overlayDrawable;

    public ControllerDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.isVisible()) {
            return;
        }
        ControllerHolder holder = this.controller;
        // If a draw reaches a holder whose controller is not attached, a warning is logged and the
        // holder is marked attached and visible, so attachOrDetachController attaches it before
        // this frame is drawn.
        if (holder != null && !holder.controllerAttached) {
            Object[] objectArray = new Object[]{System.identityHashCode(holder), System.identityHashCode((ImageController) holder.imageController), holder.toString()};
            FrameworkLog.warn(DraweeEventLog.class, "%x: Draw requested for a non-attached controller %x. %s", objectArray);
            holder.holderAttached = true;
            holder.visible = true;
            holder.attachOrDetachController();
        }
        super.draw(canvas);
        Drawable overlay = this.overlayDrawable;
        if (overlay != null) {
            // The overlay's bounds are copied on every draw, so it follows any resizing of this
            // drawable.
            overlay.setBounds(this.getBounds());
            this.overlayDrawable.draw(canvas);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        // -1 means no intrinsic height, so the size comes only from the assigned bounds.
        return -1;
    }

    @Override
    public final int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        ControllerHolder holder = this.controller;
        if (holder != null) {
            // The holder hears the new visibility before the superclass applies it.
            holder.onVisibilityChange(visible);
        }
        return super.setVisible(visible, restart);
    }
}
