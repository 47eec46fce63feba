/*
 * Holds a named, indexed shape with its parent ShapeValue and a visibility flag, and creates
 * ShapeContent objects from it for a given target and layer.
 */
package unnamed;

public final class ShapePath implements ShapeContentFactory {
   public final String name;
   public final ShapeValue parent;
   public final int index;
   public final boolean visible;

   public ShapePath(String name, int index, ShapeValue parent, boolean visible) {
      this.name = name;
      this.index = index;
      this.parent = parent;
      this.visible = visible;
   }

   @Override
   public final EventCallbacks createContent(StringTarget target, DrawingLayer layer) {
      return new ShapeContent(target, layer, this);
   }

   @Override
   public final String toString() {
      // The text begins ShapePath{name=, then the name and , index=; StringBuilders.appendAndClose
      // adds the index and a closing brace.
      return StringBuilders.appendAndClose(new StringBuilder("ShapePath{name=").append(this.name).append(", index="), this.index, '}');
   }
}
