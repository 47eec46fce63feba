/*
 * Adds no members of its own; subclasses inherit ValueHolder2 unchanged.
 */
package unnamed;

public abstract class BaseHandler extends ValueHolder2 {}
