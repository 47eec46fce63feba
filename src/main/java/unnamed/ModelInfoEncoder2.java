/*
 * Serializes a ModelInfo as a protobuf-style message by writing three named fields through a
 * FieldWriter.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

import java.io.IOException;

public final class ModelInfoEncoder2 implements ValueEncoder {
    public static final ModelInfoEncoder2 INSTANCE = new ModelInfoEncoder2();
    /**
     * Each field descriptor carries a read-only map from ProtoMessage to an EncodingConfig holding
     * its tag, numbered 1 to 3 in declaration order, with the default encoding.
     */
    public static final EncoderField MODEL_TYPE = new EncoderField("modelType", MapCopies.readOnly(PropertyMaps.of(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT))));
    public static final EncoderField IS_DOWNLOADED = new EncoderField("isDownloaded", MapCopies.readOnly(PropertyMaps.of(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT))));
    public static final EncoderField MODEL_NAME = new EncoderField("modelName", MapCopies.readOnly(PropertyMaps.of(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT))));

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Both arguments are cast directly, so anything other than a ModelInfo and a FieldWriter
        // throws ClassCastException.
        ModelInfo objectEncoderContextVar = (ModelInfo) obj;
        FieldWriter fieldWriter = (FieldWriter) objectEncoderContext;
        fieldWriter.add(MODEL_TYPE, objectEncoderContextVar.modelType);
        fieldWriter.add(IS_DOWNLOADED, objectEncoderContextVar.isDownloaded);
        fieldWriter.add(MODEL_NAME, null);
    }
}
