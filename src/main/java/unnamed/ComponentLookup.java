/*
 * Looks up component handles by class and reports whether one exists.
 */
package unnamed;

public interface ComponentLookup
{
    public abstract ComponentHandle getComponent(final Class type);

    public abstract boolean hasComponent(final Class type);

}
