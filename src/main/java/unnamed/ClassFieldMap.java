/*
 * Holds the map FieldScanner.scan builds for one class, computed once at construction.
 */
package unnamed;

import java.util.Map;

public final class ClassFieldMap {
    public final Map fieldMap;

    public ClassFieldMap(Class clazz) {
        this.fieldMap = FieldScanner.scan(clazz);
    }
}
