/*
 * Immutable description of a component: the interfaces it provides, its dependencies, a type
 * number, a factory and the events it publishes. create builds one that provides mainType plus any
 * extra types, with no dependencies or events, type 0 and a ComponentFactory2 wrapping the given
 * object.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDescriptor {
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int type;
    public final ComponentFactoryHolder factory;
    public final Set publishedEvents;

    public ComponentDescriptor(HashSet interfacesA, HashSet interfacesB, int type, ComponentFactoryHolder factory, HashSet interfacesC) {
        super();
        // All three sets are exposed only through unmodifiable views, and create passes in fresh
        // copies.
        this.providedInterfaces = Collections.unmodifiableSet(interfacesA);
        this.dependencies = Collections.unmodifiableSet(interfacesB);
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(interfacesC);
    }

    /**
     * Returns a ContactPicker for cls with an empty array of extra classes.
     */
    public static ContactPicker required(Class cls) {
        ContactPicker picker = new ContactPicker(cls, new Class[0]);
        return picker;
    }

    public static ComponentDescriptor create(Object object, Class mainType, Class... otherTypes) {
        HashSet provided = new HashSet();
        HashSet dependencies = new HashSet();
        HashSet events = new HashSet();
        provided.add(mainType);
        // Every extra interface goes through ApiIdentifier.checkNotNull with the message "Null
        // interface" before any of them is added to the provided set.
        for (Class cls : otherTypes) {
            ApiIdentifier.checkNotNull(cls, "Null interface");
        }
        Collections.addAll(provided, otherTypes);
        ComponentFactory2 factory = new ComponentFactory2(object);
        ComponentDescriptor descriptor = new ComponentDescriptor(new HashSet(provided), new HashSet(dependencies), 0, factory, events);
        return descriptor;
    }

    @Override
    public final String toString() {
        // Produces text such as Component<[interface A]>{0, type=0, deps=[]}, where the 0 after
        // the brace is a fixed literal.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Component<");
        stringBuilder.append(Arrays.toString(this.providedInterfaces.toArray()));
        stringBuilder.append(">");
        stringBuilder.append("{");
        stringBuilder.append(0);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", deps=");
        stringBuilder.append(Arrays.toString(this.dependencies.toArray()));
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
