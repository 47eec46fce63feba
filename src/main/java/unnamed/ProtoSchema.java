/*
 * Operations on message objects: create, merge from another message or from bytes, check
 * initialization, compare, hash, serialize, size and make immutable.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzer;

public interface ProtoSchema {
    void makeImmutable(Object message);

    void mergeFrom(Object message, Object other);

    boolean isInitialized(Object message);

    /**
     * Reads data from position up to limit into message, using the given DecoderRegisters; decode
     * errors are thrown as zzer.
     */
    void mergeFrom(Object message, byte[] data, int position, int limit, DecoderRegisters registers) throws zzer;

    boolean isEqual(com.google.android.gms.internal.mlkit_vision_barcode_bundled.l message,
            com.google.android.gms.internal.mlkit_vision_barcode_bundled.l other);

    int hashCode(com.google.android.gms.internal.mlkit_vision_barcode_bundled.l message);

    void writeTo(Object message, ProtoWriter writer);

    int getSerializedSize(com.google.android.gms.internal.mlkit_vision_barcode_bundled.h message);

    Object newInstance();
}
