/*
 * Holds the map TypeMaps.forClass builds for one class, obtained once at construction.
 */
package unnamed;

import java.util.Map;

public final class ReflectionCache {
   public final Map cache;

   public ReflectionCache(Class type) {
      this.cache = TypeMaps.forClass(type);
   }
}
