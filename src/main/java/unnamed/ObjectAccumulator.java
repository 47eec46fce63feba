/*
 * Accumulates values without allocating for a single one: null plus x gives x, a lone object plus
 * x gives a new ArrayList of both, and an existing ArrayList is appended to in place.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ObjectAccumulator
{

    public static final Object append(Object obj, Object obj1)
    {
        if (obj == null)
        {
            return obj1;
        }
        // Any ArrayList passed as the first argument is taken as the accumulator, so a single
        // stored value that is itself an ArrayList gets the next value added into it.
        if ((obj instanceof ArrayList))
        {
            ((ArrayList)obj).add(obj1);
            return obj;
        } else
        {
            ArrayList arraylist = new ArrayList(4);
            arraylist.add(obj);
            arraylist.add(obj1);
            return ((Object) (arraylist));
        }
    }
}
