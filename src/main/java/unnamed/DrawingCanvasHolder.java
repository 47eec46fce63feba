/*
 * Mutable holder for a view, a timestamp and a canvas, tied to the DrawState passed at
 * construction.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

public final class DrawingCanvasHolder {
    public View view = null;
    public long timestamp = 0;
    public Canvas canvas = null;
    public final DrawState parent;

    public DrawingCanvasHolder(DrawState ds) {
        this.parent = ds;
    }
}
