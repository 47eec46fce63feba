/*
 * Combines GraphFactory with AutoCloseable, so implementers work in try-with-resources.
 */
package unnamed;

public interface CloseableResource extends GraphFactory, AutoCloseable {
}
