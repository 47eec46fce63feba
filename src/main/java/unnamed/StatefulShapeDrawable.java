/*
 * A ShapeBackedDrawable over a MaskShape that always reports itself as stateful.
 */
package unnamed;

public final class StatefulShapeDrawable extends ShapeBackedDrawable {
    public StatefulShapeDrawable(MaskShape maskShape) {
        super(maskShape);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
