/*
 * Holds an image source, an optional header entry, a list of entries and a label. The second
 * constructor builds an independent copy of another holder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class StateHolder2 {
   public final ImageSource context;
   public CacheEntry2 header;
   public ArrayList items;
   public String label;

   public StateHolder2(ImageSource context) {
      this.context = context;
   }

   // Copy constructor: entries are copied one by one, not shared.
   public StateHolder2(StateHolder2 other) {
      // A holder whose context is null fails here with NullPointerException.
      this.context = Objects.requireNonNull(other.context);
      this.header = CacheEntry2.copyOf(other.header);
      ArrayList sourceItems = other.items;
      // A null list stays null rather than becoming empty, so the copy keeps the original's shape.
      if (sourceItems != null) {
         ArrayList copiedItems = new ArrayList(sourceItems.size());
         Iterator iterator = sourceItems.iterator();

         while (iterator.hasNext()) {
            Object next = iterator.next();
            // Every element is cast to CacheEntry2, so any other element type throws
            // ClassCastException.
            copiedItems.add(CacheEntry2.copyOf((CacheEntry2)next));
         }

         sourceItems = copiedItems;
      } else {
         sourceItems = null;
      }

      this.items = sourceItems;
      this.label = other.label;
   }
}
