/*
 * A process-wide registry that maps a parameters class to its key creator. Insertion is
 * synchronized on the shared instance.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import com.google.crypto.tink.internal.MutableKeyCreationRegistry.KeyCreator;

public final class KeyCreatorRegistry {

    public final HashMap creators = new HashMap();

    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();

    public final synchronized void insertKeyCreator(KeyCreator creator, Class parametersClass) throws GeneralSecurityException {
        KeyCreator existing = (KeyCreator) this.creators.get(parametersClass);
        // Inserting an equal creator again for the same class is allowed and just overwrites. A
        // different creator throws and leaves the map unchanged.
        if (existing != null && !existing.equals(creator)) {
            throw new GeneralSecurityException("Different key creator for parameters class already inserted");
        }
        this.creators.put(parametersClass, creator);
    }
}
