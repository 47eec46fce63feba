package unnamed;

public final class RoundedCorner extends CornerStyle {

    @Override
    public final void buildCornerPath(CornerPath state, float density, float radius) {
        // quarter-circle arc starting on the left edge, sweeping towards the top edge
        state.reset(0f, radius * density, 180f, 90f);
        float diameter = radius * 2f * density;
        state.addArc(0f, 0f, diameter, diameter, 180f, 90f);
    }
}
