/*
 * Wraps a backing map through DelegatingMap and adjusts every read, so a null-key entry seems
 * absent. Lookups with a null key miss, size and isEmpty leave that entry out of the count, and
 * entrySet and keySet come back as filtered views. containsValue, equals and hashCode use
 * DelegatingMap's standard implementations rather than passing straight to the backing map.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Map view that hides any entry stored under a null key.
public final class NullKeyIgnoringMap extends DelegatingMap {
   public final Map backingMap;

   public NullKeyIgnoringMap(Map backingMap) {
      this.backingMap = backingMap;
   }

   @Override
   public final boolean containsKey(Object key) {
      boolean result;
      // The null check comes first, so the backing map is never asked about a null key.
      if (key != null && super.containsKey(key)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean containsValue(Object value) {
      return super.standardContainsValue(value);
   }

   @Override
   public final Map delegate() {
      return this.backingMap;
   }

   @Override
   public final Set entrySet() {
      NullKeyFilter filter = new NullKeyFilter(0);
      return com.google.common.collect.q0.c(super.entrySet(), filter);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // A null argument yields false without calling standardEquals.
      if (other != null && super.standardEquals(other)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object get(Object key) {
      Object result;
      if (key == null) {
         result = null;
      } else {
         // Values are cast to List, so a stored value of any other type makes this throw
         // ClassCastException.
         result = (List)super.get(key);
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return super.standardHashCode();
   }

   @Override
   public final boolean isEmpty() {
      // For example, a backing map {null=a} has size 1 and contains the null key, so it reports
      // empty.
      return super.isEmpty() || super.size() == 1 && super.containsKey((Object)null);
   }

   @Override
   public final Set keySet() {
      NullKeyFilter filter = new NullKeyFilter(1);
      return com.google.common.collect.q0.c(super.keySet(), filter);
   }

   @Override
   public final int size() {
      // For example, a backing map {null=x, "k"=y} has size 2, and 2 - 1 gives 1.
      int size = super.size();
      int nullKeyCount = 0;
      if (super.containsKey((Object)null)) {
         nullKeyCount = 1;
      }

      return size - nullKeyCount;
   }
}
