/*
 * Base for constraint-layout widgets that hold children, padding and offsets. It can mark every
 * child dirty, and it measures a child by filling one shared Measure with the requested behaviours
 * and sizes, passing it to a Measurer, and copying the measured width, height and baseline back
 * onto the child. Subclasses supply layout.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget$DimensionBehaviour;

public abstract class ConstraintWidgetGroup extends HelperWidget {
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean needsMeasure = false;
    public int childMinWidth = 0;
    public int childMinHeight = 0;
    /**
     * Reused by every measureChild call, so each result is copied onto the child before the next
     * call overwrites it.
     */
    public final Measure measure = new Measure();
    public Measurer measurer = null;

    @Override
    public final void markChildrenDirty() {
        ConstraintWidget r0;
        // Only the first widgetsCount slots of widgets are read, and null slots are skipped.
        for (int i0 = 0; i0 < widgetsCount; i0++) {
            r0 = widgets[i0];
            if (r0 != null) {
                r0.dirty = true;
            }
        }
    }

    public abstract void layout(int i0, int i1, int i2, int i3);

    public final void measureChild(ConstraintWidget r2, ConstraintWidget$DimensionBehaviour r3, int i0, ConstraintWidget$DimensionBehaviour r4, int i1) {
        Measurer r0;
        Measure r1;
        // Borrow the measurer from the parent container until one is available.
        while (true) {
            r0 = measurer;
            if (r0 != null) {
                break;
            }
            ConstraintWidget parentWidget = parent;
            if (parentWidget == null) {
                break;
            }
            // The parent is cast to WidgetContainer, so a parent of any other type throws
            // ClassCastException here.
            measurer = ((WidgetContainer) parentWidget).measurer;
        }
        r1 = measure;
        r1.horizontalBehavior = r3;
        r1.verticalBehavior = r4;
        r1.horizontalDimension = i0;
        r1.verticalDimension = i1;
        ((androidx.constraintlayout.widget.b) r0).b(r2, r1);
        r2.setWidth(r1.measuredWidth);
        r2.setHeight(r1.measuredHeight);
        r2.hasBaseline = r1.measuredHasBaseline;
        r2.setBaselineDistance(r1.measuredBaseline);
    }
}
