/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into final fields
 * through the BackEventAccessor singleton, so later code reads plain values instead of the event;
 * toString prints all four.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        BackEventAccessor qlVar = BackEventAccessor.INSTANCE;
        float x = qlVar.getTouchX(backEvent);
        float y = qlVar.getTouchY(backEvent);
        float progress = qlVar.getProgress(backEvent);
        int swipeEdge = qlVar.getSwipeEdge(backEvent);
        this.touchX = x;
        this.touchY = y;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // DebugLogger.appendAndBuild receives the builder, the swipe edge and the closing brace to
        // finish the text.
        return DebugLogger.appendAndBuild(sb, this.swipeEdge, '}');
    }
}
