/*
 * Subclass of com.google.common.collect.o that only adds the RandomAccess marker, passing the
 * multimap, key, delegate list and ancestor unchanged to its superclass.
 */
package unnamed;

import com.google.common.collect.AbstractMapBasedMultimap;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessCollection extends com.google.common.collect.o implements RandomAccess {
   public WrappedRandomAccessCollection(
      AbstractMapBasedMultimap multimap,
      Object key,
      List delegate,
      com.google.common.collect.m ancestor
   ) {
      super(multimap, key, delegate, ancestor);
   }
}
