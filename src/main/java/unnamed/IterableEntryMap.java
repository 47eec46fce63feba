/*
 * Keeps key–value entries in a doubly linked list between head and tail, with lookup by linear
 * scan. Every iterator handed out is registered in a weak-key map. removeEntry tells each
 * still-registered iterator about the removed entry before unlinking it. equals, hashCode and
 * toString all walk the list through iterator(), so each of those calls also registers an
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableEntryMap implements Iterable {
   /**
    * Iterators are weak keys, so one its caller has dropped can be cleared from here by the
    * garbage collector; the stored value is always false and never read.
    */
   public final WeakHashMap iterators = new WeakHashMap();
   public int size = 0;
   public CacheEntry head;
   public CacheEntry tail;

   /**
    * Scans from head with key.equals and returns the first match, or null when no entry matches or
    * the list is empty.
    */
   public CacheEntry findEntry(Object k) {
      CacheEntry node;
      for(node = this.head; node != null && !node.key.equals(k); node = node.next) {
      }

      return node;
   }

   public Object removeEntry(Object k) {
      CacheEntry entry = this.findEntry(k);
      if (entry == null) {
         return null;
      } else {
         --this.size;
         // Listeners run before the links change, so each one still sees the entry's previous and
         // next neighbours.
         if (!this.iterators.isEmpty()) {
            Iterator it = this.iterators.keySet().iterator();

            while(it.hasNext()) {
               RemovalListener listener = (RemovalListener)it.next();
               listener.onEntryRemoved(entry);
            }
         }

         // For A<->B<->C, removing B sets A.next to C and C.previous to A; removing the only entry
         // leaves head and tail both null.
         CacheEntry left = entry.previous;
         if (left != null) {
            left.next = entry.next;
         } else {
            this.head = entry.next;
         }

         CacheEntry right = entry.next;
         if (right != null) {
            right.previous = left;
         } else {
            this.tail = left;
         }

         // The removed entry's links are cleared, so it no longer points into the list.
         entry.next = null;
         entry.previous = null;
         return entry.value;
      }
   }

   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof IterableEntryMap)) {
         return false;
      } else {
         IterableEntryMap other = (IterableEntryMap)obj;
         // Sizes are compared first; after that, entries are compared pairwise in list order.
         if (this.size != other.size) {
            return false;
         } else {
            Iterator thisIterator = this.iterator();
            Iterator otherIterator = other.iterator();

            while(((EntryIterator)thisIterator).hasNext() && ((EntryIterator)otherIterator).hasNext()) {
               Map.Entry next = (Map.Entry)((EntryIterator)thisIterator).next();
               Object otherNext = ((EntryIterator)otherIterator).next();
               if (next == null && otherNext != null || next != null && !next.equals(otherNext)) {
                  return false;
               }
            }

            // Equal only when both iterators run out together.
            return !((EntryIterator)thisIterator).hasNext() && !((EntryIterator)otherIterator).hasNext();
         }
      }
   }

   public final int hashCode() {
      int h = 0;

      Iterator it;
      // The sum of the entries' hash codes does not depend on order; an empty list gives 0.
      for(it = this.iterator(); ((EntryIterator)it).hasNext(); h += ((Map.Entry)((EntryIterator)it).next()).hashCode()) {
      }

      return h;
   }

   public final Iterator iterator() {
      Iterator iterator = new EntryIterator(this.head, this.tail, 0);
      this.iterators.put(iterator, false);
      return iterator;
   }

   public final String toString() {
      // Prints, for example, "[a, b]"; an empty list prints "[]".
      StringBuilder b = new StringBuilder("[");
      Iterator i = this.iterator();

      while(((EntryIterator)i).hasNext()) {
         b.append(((Map.Entry)((EntryIterator)i).next()).toString());
         if (((EntryIterator)i).hasNext()) {
            b.append(", ");
         }
      }

      return b.append("]").toString();
   }
}
