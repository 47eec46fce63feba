/*
 * Layout node that, given an InsetsHolder, applies its start and end insets as edge values and
 * shifts the node upward on Yoga's top edge by the top inset; any other data is ignored.
 */
package unnamed;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNative;

public final class EdgePositionShadowNode extends ShadowNodeBase {

    public float insetBottom;

    public float insetTop;

    @Override
    public final void applyData(Object data) {
        if (data instanceof InsetsHolder) {
            InsetsHolder insetsHolder = (InsetsHolder) data;
            float start = insetsHolder.startInset;
            this.insetTop = insetsHolder.endInset;
            this.insetBottom = insetsHolder.topInset;
            setEdgeValue(start, 4);
            setEdgeValue(this.insetTop, 5);
            // Example: a topInset of 24, held in insetBottom, gives a top position of -24.
            float position = -this.insetBottom;
            YogaEdge edge = YogaEdge.fromInt(1);
            YogaNative.jni_YGNodeStyleSetPositionJNI(this.yogaNode.f, edge.intValue(), position);
        }
    }
}
