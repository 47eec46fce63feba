/*
 * Looks up primitive constructors by a key's class and a requested primitive class, and copies its
 * two maps from a ValueHolder2 at construction.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class PrimitiveRegistry {
    public final HashMap primitiveConstructors;
    public final HashMap keyManagers;

    public PrimitiveRegistry(ValueHolder2 holder) {
        // Because the maps are copied, later changes to the holder's maps do not affect this
        // registry.
        this.primitiveConstructors = new HashMap((HashMap) holder.primary);
        this.keyManagers = new HashMap((HashMap) holder.secondary);
    }

    public final Object getPrimitive(Key key, Class primitiveClass) throws GeneralSecurityException {
        // The runtime class of key, not its declared type, forms part of the lookup key.
        PrimitiveKey pk = new PrimitiveKey(key.getClass(), primitiveClass);
        HashMap map = this.primitiveConstructors;
        if (map.containsKey(pk)) {
            return ((ConstructorEntry) map.get(pk)).factory.create(key);
        }
        throw new GeneralSecurityException(
                "No PrimitiveConstructor for " + pk + " available, see https://developers.google.com/tink/faq/registration_errors"
        );
    }
}
