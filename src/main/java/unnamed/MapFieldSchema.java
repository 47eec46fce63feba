/*
 * Builds and holds a FieldSchema2 for a map field from its key and value wire types and a
 * converter, with 27 fixed as the second argument.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.WireFormat$FieldType;

public final class MapFieldSchema {
    public final FieldSchema2 schema;

    public MapFieldSchema(WireFormat$FieldType keyType, WireFormat$FieldType valueType, FieldConverter converter) {
        this.schema = new FieldSchema2(keyType, 27, valueType, converter);
    }
}
