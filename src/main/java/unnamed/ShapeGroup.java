/*
 * Describes a named group of shapes with a hidden flag; createContent wraps the group with the
 * given drawable and layer into a new ContentGroup on each call, and toString lists the name and
 * every shape.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup
    implements ShapeContentFactory
{
      public final String name;
      public final List shapes;
      public final boolean hidden;

    public ShapeGroup(String name, List shapes, boolean hidden) {
        super();
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
   public final String toString() {
       return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.shapes.toArray()) + "}";
    }

    @Override
   public final EventCallbacks createContent(StringTarget lottieDrawable, DrawingLayer layer) {
      return new ContentGroup(lottieDrawable, layer, this);
    }
}
