/*
 * Combines Flow2 and Emitter with a boolean-returning value setter and reset.
 */
package unnamed;

public interface StateHolder extends Flow2, Emitter {
    boolean setValue(Object newValue);

    void reset();
}
