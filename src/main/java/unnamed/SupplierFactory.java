/*
 * Supplier whose kind decides what each get call returns: a Guava builder or collection, a
 * LinkedHashMap, or an 8192-element byte or char array.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.LinkedHashMultiset;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class SupplierFactory implements Supplier {
   public final int kind;

   public SupplierFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      // Every call returns a new object, so callers can fill it without affecting one another.
      // Kind 8 gives bytes, while any value outside 0 to 8 gives chars.
      switch (this.kind) {
         case 0:
            return ImmutableList.builder();
         case 1:
            return ImmutableRangeSet.builder();
         case 2:
            return LinkedHashMultiset.create();
         case 3:
            return new com.google.common.collect.c0(4);
         case 4:
            return ImmutableListMultimap.builder();
         case 5:
            return ImmutableSetMultimap.builder();
         case 6:
            return new LinkedHashMap();
         case 7:
            return ImmutableSet.builder();
         case 8:
            return new byte[8192];
         default:
            return new char[8192];
      }
   }
}
