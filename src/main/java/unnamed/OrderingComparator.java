/*
 * Comparator whose rule is chosen by kind. Kind 0 orders audio device events by where their class
 * first appears in a list. Kind 1 orders toggle-group buttons. Kind 2 orders ratios by closeness
 * to a reference. Any other kind orders lane groups by their earliest lane in a reference
 * ordering.
 */
package unnamed;

import android.util.Rational;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class OrderingComparator implements Comparator {
   public final int kind;
   public final Object reference;

   /**
    * Nothing checks that reference has the type the kind expects; a mismatch surfaces as
    * ClassCastException inside compare.
    */
   public OrderingComparator(Object reference, int kind) {
      this.kind = kind;
      this.reference = reference;
   }

   @Override
   public final int compare(Object o1, Object o2) {
      switch (this.kind) {
         case 0:
            AudioDeviceEvent event1 = (AudioDeviceEvent)o1;
            AudioDeviceEvent event2 = (AudioDeviceEvent)o2;
            // Nulls sort before any event, and two nulls compare equal.
            if (event1 == null && event2 == null) {
               return 0;
            } else if (event1 == null) {
               return -1;
            } else if (event2 == null) {
               return 1;
            } else {
               Class class1 = event1.getClass();
               Class class2 = event2.getClass();
               // Events of the same class compare equal, whatever else differs between them.
               if (class1.equals(class2)) {
                  return 0;
               } else {
                  // Whichever of the two classes comes first in the order list sorts first.
                  Class first = null;
                  for (Object item : (List)this.reference) {
                     Class c3 = (Class)item;
                     if (MaterialUtils.objectsEqual(c3, class1) || MaterialUtils.objectsEqual(c3, class2)) {
                        first = c3;
                        break;
                     }
                  }
                  // Example: with order [A, B], event1 of class B and event2 of class A, the scan
                  // stops at A. First is then not class1, so the result is 1 and event1 sorts
                  // after event2.
                  return MaterialUtils.objectsEqual(first, class1) ? -1 : 1;
               }
            }
         case 1:
            MaterialButton b1 = (MaterialButton)o1;
            MaterialButton b2 = (MaterialButton)o2;
            MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)this.reference;
            // Boolean order puts false before true. Buttons are ordered by field o, then
            // not-pressed before pressed, then by their index in the group.
            int compareValue = Boolean.valueOf(b1.o).compareTo(b2.o);
            if (compareValue == 0) {
               compareValue = Boolean.valueOf(b1.isPressed()).compareTo(b2.isPressed());
               if (compareValue == 0) {
                  compareValue = Integer.valueOf(group.indexOfChild(b1)).compareTo(group.indexOfChild(b2));
               }
            }

            return compareValue;
         case 2:
            Rational r1 = (Rational)o1;
            Rational r2 = (Rational)o2;
            Rational thisRational = (Rational)this.reference;
            float thisRatio = r1.floatValue();
            // Closeness is the smaller value divided by the larger, so it is at most 1 for
            // positive ratios.
            float thisRationalRatio =
               thisRatio > thisRational.floatValue() ? thisRational.floatValue() / thisRatio : thisRatio / thisRational.floatValue();
            float otherRatio = r2.floatValue();
            float otherRationalRatio =
               otherRatio > thisRational.floatValue() ? thisRational.floatValue() / otherRatio : otherRatio / thisRational.floatValue();
            // The arguments are reversed so the closer ratio sorts first. Example: for reference
            // 4/3 (about 1.333), r1 16/9 gives 0.75 and r2 3/2 gives about 0.889, so r2 comes
            // before r1.
            return Float.compare(otherRationalRatio, thisRationalRatio);
         default:
            List orderedConvoyLanes = ((LaneOrdering)this.reference).lanes;
            Iterator i1 = ((LaneGroup)o1).lanes.iterator();
            // An empty lane group has no minimum, so NoSuchElementException is thrown.
            if (!i1.hasNext()) {
               throw new NoSuchElementException();
            } else {
               // List.indexOf gives -1 for a lane missing from the ordering, so such a group's
               // minimum is -1, below every listed lane.
               Integer min1 = orderedConvoyLanes.indexOf((Lane)i1.next());

               while (i1.hasNext()) {
                  Integer next = orderedConvoyLanes.indexOf((Lane)i1.next());
                  if (min1.compareTo(next) > 0) {
                     min1 = next;
                  }
               }

               Iterator i2 = ((LaneGroup)o2).lanes.iterator();
               if (!i2.hasNext()) {
                  throw new NoSuchElementException();
               } else {
                  Integer min2 = orderedConvoyLanes.indexOf((Lane)i2.next());

                  while (i2.hasNext()) {
                     Integer nextx = orderedConvoyLanes.indexOf((Lane)i2.next());
                     if (min2.compareTo(nextx) > 0) {
                        min2 = nextx;
                     }
                  }

                  return ValueComparisons.compareValues(min1, min2);
               }
            }
      }
   }

   /**
    * Fixes kind 0 and rejects a null list under the name order.
    */
   public OrderingComparator(List reference) {
      this.kind = 0;
      MaterialUtils.checkParameterNotNull(reference, "order");
      this.reference = reference;
   }
}
