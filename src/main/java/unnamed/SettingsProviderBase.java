/*
 * Abstract Tink key type whose subclasses expose their secret material as SecretBytes.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.util.SecretBytes;

public abstract class SettingsProviderBase extends Key {

    public abstract SecretBytes getSettings();
}
