/*
 * Encodes values for a FieldWriter according to kind: 0 writes a Map.Entry's key and value under
 * KeyValueFields, 2 does the same under EntryFields, and 1 or any other kind throws
 * EncodingException naming the value's class. The two shared instances cover kinds 0 and 1.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements Encoder {
    public static final MapEntryEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder(0);

    public static final MapEntryEncoder UNSUPPORTED_ENCODER = new MapEntryEncoder(1);
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.Encoder
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0: {
                // value must be a Map.Entry and context a FieldWriter, else the casts throw
                // ClassCastException; the key is written before the value.
                Map.Entry entry = (Map.Entry) value;
                FieldWriter writer = (FieldWriter) context;
                writer.add(KeyValueFields.KEY, entry.getKey());
                writer.add(KeyValueFields.VALUE, entry.getValue());
                return;
            }
            case 1: {
                FieldWriter writer = (FieldWriter) context;
                // The context cast still runs first; a null value throws NullPointerException here
                // instead.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            case 2: {
                Map.Entry entry = (Map.Entry) value;
                FieldWriter writer = (FieldWriter) context;
                writer.add(EntryFields.KEY, entry.getKey());
                writer.add(EntryFields.VALUE, entry.getValue());
                return;
            }
            default: {
                FieldWriter writer = (FieldWriter) context;
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
        }
    }
}
