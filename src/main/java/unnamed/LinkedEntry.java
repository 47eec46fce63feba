/*
 * A linked node with previous and next links, an int key and a list of values. toString shows only
 * the key.
 */
package unnamed;

import java.util.LinkedList;

public final class LinkedEntry {

    public LinkedEntry previous;

    public int key;

    public LinkedList values;

    public LinkedEntry next;

    @Override
    public final String toString() {
        return MiscUtils2.appendIntAndString(new StringBuilder("LinkedEntry(key: "), key, ")");
    }
}
