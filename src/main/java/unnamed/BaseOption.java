/*
 * Abstract named option that keeps a name, an enabled flag and a read-only view of the given
 * values list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class BaseOption implements NamedOption {
    public final String name;
    public final List values;
    public final boolean enabled;

    public BaseOption(String name, List values, boolean enabled) {
        this.name = name;
        this.values = Collections.unmodifiableList(values);
        this.enabled = enabled;
    }
}
