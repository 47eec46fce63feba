/*
 * Subclasses supply computeValue, and toString prints its result.
 */
package unnamed;

abstract public class ValueHolder3 {
    abstract public Object computeValue();

    public final String toString() {
        return this.computeValue().toString();
    }
}
