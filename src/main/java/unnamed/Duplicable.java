/*
 * Marker interface: adds no methods, only makes implementers Cloneable.
 */
package unnamed;

public interface Duplicable extends Cloneable {}
