package unnamed;

/**
 * Adds no methods to RowClickListener; it only gives a distinct type.
 */
public interface Listener3 extends RowClickListener {
}
