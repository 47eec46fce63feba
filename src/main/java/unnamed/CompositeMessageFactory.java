/*
 * Answers component lookups by asking each child in children in array order, and the first child
 * whose hasComponent reports true wins. The children array must be set before either method is
 * called. With an empty array, hasComponent returns false and getComponent throws.
 */
package unnamed;

public final class CompositeMessageFactory implements ComponentLookup {
    public ComponentLookup[] children;

    @Override
    public final ComponentHandle getComponent(Class cls) {
        ComponentLookup[] componentLookups = this.children;
        for (ComponentLookup componentLookup : componentLookups) {
            if (componentLookup.hasComponent(cls)) {
                return componentLookup.getComponent(cls);
            }
        }
        // Reached when no child claims the class; the message names the requested class.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override
    public final boolean hasComponent(Class cls) {
        // Same scan as getComponent, but it stops at the first match without fetching the
        // component.
        ComponentLookup[] componentLookups = this.children;
        for (ComponentLookup componentLookup : componentLookups) {
            if (componentLookup.hasComponent(cls)) {
                return true;
            }
        }
        return false;
    }
}
