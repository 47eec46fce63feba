/*
 * Merges one protobuf map field into another and returns the result, which may be a new mutable
 * copy rather than the target passed in.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.MapFieldLite;

public final class MapFieldMerger {
    public static MapFieldLite merge(Object target, Object source) {
        MapFieldLite targetMap = (MapFieldLite) target;
        MapFieldLite sourceMap = (MapFieldLite) source;
        if (!sourceMap.isEmpty()) {
            if (!targetMap.isMutable()) {
                targetMap = targetMap.mutableCopy();
            }
            targetMap.mergeFrom(sourceMap);
            return targetMap;
        }
        return targetMap;
    }
}
