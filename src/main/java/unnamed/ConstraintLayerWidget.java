/*
 * Sizes and constrains a group that places only its first child. During solver setup that child
 * loses its old constraints, is linked to all four edges of the group with zero margin and is
 * centered by 0.5 biases. layout then measures the group from that child's current size. Other
 * children are neither constrained nor measured here.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor$Type;

public final class ConstraintLayerWidget extends ConstraintWidgetGroup {
    @Override
    public final void addToSolver(uh3 linearSystem, boolean z) {
        super.addToSolver(linearSystem, z);
        if (this.childCount > 0) {
            lz0 constraintWidget = this.children[0];
            constraintWidget.clearConstraints();
            constraintWidget.verticalBias = 0.5f;
            constraintWidget.horizontalBias = 0.5f;
            ConstraintAnchor$Type constraintAnchor$Type = ConstraintAnchor$Type.LEFT;
            constraintWidget.link(constraintAnchor$Type, this, constraintAnchor$Type, 0);
            ConstraintAnchor$Type constraintAnchor$Type2 = ConstraintAnchor$Type.RIGHT;
            constraintWidget.link(constraintAnchor$Type2, this, constraintAnchor$Type2, 0);
            ConstraintAnchor$Type constraintAnchor$Type3 = ConstraintAnchor$Type.TOP;
            constraintWidget.link(constraintAnchor$Type3, this, constraintAnchor$Type3, 0);
            ConstraintAnchor$Type constraintAnchor$Type4 = ConstraintAnchor$Type.BOTTOM;
            constraintWidget.link(constraintAnchor$Type4, this, constraintAnchor$Type4, 0);
        }
    }

    @Override
    public final void layout(int i, int i2, int i3, int i4) {
        int i5;
        int i6;
        int i7 = this.offsetX;
        int i8 = this.offsetY;
        int i9 = this.paddingLeft;
        int i10 = this.paddingTop;
        // Content size starts from offsetX plus offsetY for width and paddingLeft plus paddingTop
        // for height, then adds the first child's current size.
        int i11 = i7 + i8;
        int i12 = i9 + i10;
        if (this.childCount > 0) {
            i11 += this.children[0].currentWidth();
            i12 += this.children[0].currentHeight();
        }
        int max = Math.max(this.minimumWidth, i11);
        int max2 = Math.max(this.minimumHeight, i12);
        // 1073741824 is MeasureSpec EXACTLY and Integer.MIN_VALUE is AT_MOST. Exact takes the
        // given size, and at-most caps the content: content 120 against 300 gives 120. Unspecified
        // (0) takes the content, and any other mode gives 0.
        if (i != 1073741824) {
            if (i == Integer.MIN_VALUE) {
                i5 = Math.min(max, i2);
            } else if (i != 0) {
                i5 = 0;
            } else {
                i5 = max;
            }
        } else {
            i5 = i2;
        }
        if (i3 != 1073741824) {
            if (i3 == Integer.MIN_VALUE) {
                i6 = Math.min(max2, i4);
            } else if (i3 != 0) {
                i6 = 0;
            } else {
                i6 = max2;
            }
        } else {
            i6 = i4;
        }
        this.resultWidth = i5;
        this.resultHeight = i6;
        this.applyWidth(i5);
        this.applyHeight(i6);
        // Asks for a solver callback only when there is a child to position.
        this.needsSolverCallback = this.childCount > 0;
    }
}
