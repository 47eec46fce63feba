/*
 * Abstract time source; subclasses supply the current reading as a long from now().
 */
package unnamed;

public abstract class Clock2 {
    public abstract long now();
}
