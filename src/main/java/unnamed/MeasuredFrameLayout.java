/*
 * Header subview that takes its size only from exact measure specs, remembers that size, and
 * reports it on every later measure pass. It does not lay out children. It reaches its header
 * configuration through its parent when that parent is a HeaderConfigHost.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.swmansion.rnscreens.ScreenStackHeaderSubview$Type;

public final class MeasuredFrameLayout extends BaseViewGroup {
    public int measuredWidth;
    public int measuredHeight;
    public ScreenStackHeaderSubview$Type type;

    public MeasuredFrameLayout(Context context) {
        super(context);
    }

    public final ScreenStackHeaderSubview$Type getType() {
        return type;
    }

    public final void setType(ScreenStackHeaderSubview$Type type) {
        // A null type is rejected by the parameter check before the field is assigned.
        NullChecks.checkParameter(type, "<set-?>");
        this.type = type;
    }

    public final HeaderConfig getConfig() {
        ViewParent p = getParent();
        // Any parent that is not a HeaderConfigHost, including no parent, gives a null config.
        HeaderConfigHost host = p instanceof HeaderConfigHost ? (HeaderConfigHost) p : null;
        if (host != null) {
            return host.getConfig();
        }
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY, so only a pass where both dimensions are exact
        // updates the stored size. After it, a relayout of this view and its parent is requested
        // so they pick up the new size.
        if (widthMode == 1073741824 && heightMode == 1073741824) {
            this.measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            this.measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            final ViewParent parent = this.getParent();
            if (parent != null) {
                this.forceLayout();
                ((View)parent).requestLayout();
            }
        }
        // A non-exact pass reports the last exact size, or 0 by 0 before any exact pass has
        // happened.
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }
}
