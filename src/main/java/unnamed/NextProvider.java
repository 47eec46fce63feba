/*
 * Supplies the next ThreadCheck on each call to next.
 */
package unnamed;

public interface NextProvider {
    ThreadCheck next();
}
