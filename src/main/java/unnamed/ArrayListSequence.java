/*
 * Subclass of oz whose h() wraps the inherited field b, cast to ArrayList, in a new t42 on each
 * call.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListSequence extends oz {
    @Override
    public final f00 h() {
        return new t42((ArrayList) this.b);
    }

    public ArrayListSequence(Object o, int i) {
        super(o, i);
    }
}
