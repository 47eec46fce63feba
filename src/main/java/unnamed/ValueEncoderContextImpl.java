/*
 * Single-use encoding context that forwards exactly one string or boolean value to a field writer.
 * The mode picks which writer type the encoder is cast to: 0 for ProtobufDataEncoder, 1 for
 * VisionProtoWriter and any other value for CommonProtoWriter. field and flag are public and must
 * be assigned by the caller before add, since they are passed to the writer as they stand.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContextImpl implements ValueContext  {
    /**
     * Not set by the constructor, so it stays null until the caller assigns it.
     */
    public FieldInfo field;
    public final int mode;
    /**
     * Becomes true on the first add and is never reset here, so each instance accepts one value.
     */
    public boolean encoded;
    public boolean flag;
    /**
     * Must be an instance of the type that mode selects, or the casts in add throw
     * ClassCastException.
     */
    public final FieldWriter encoder;

    public ValueEncoderContextImpl(FieldWriter encoder, int mode) {
        this.mode = mode;
        this.encoded = false;
        this.flag = false;
        this.encoder = encoder;
    }
    @Override
    public final ValueContext add(String res) throws IOException {
        switch (this.mode) {
            // Although written first, default only handles modes other than 0 and 1.
            default: {
                if (this.encoded) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    // The flag is set before the write, so even a failed write leaves the context
                    // used.
                    this.encoded = true;
                    ((CommonProtoWriter) this.encoder).encodeObject(this.field, (String) res, (boolean) this.flag);
                    return this;
                }
            }
            case 1: {
                if (this.encoded) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    ((VisionProtoWriter) this.encoder).encodeObject(this.field, (String) res, (boolean) this.flag);
                    return this;
                }
            }
            case 0: {
                if (this.encoded) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    ((ProtobufDataEncoder) this.encoder).encodeObject(this.field, res, (boolean) this.flag);
                    return this;
                }
            }

        }
    }

    @Override
    public final ValueContext add(boolean value) throws IOException {
        switch (this.mode) {
            default: {
                if (this.encoded) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    // Booleans are written as ints, e.g. add(true) sends 1 and add(false) sends 0.
                    int encodedValue = value ? 1 : 0;
                    ((CommonProtoWriter) this.encoder).encodeInt(this.field, (int) encodedValue, (boolean) this.flag);
                    return this;
                }
            }
            case 1: {
                if (this.encoded) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    int encodedValue = value ? 1 : 0;
                    ((VisionProtoWriter) this.encoder).encodeInt(this.field, (int) encodedValue, (boolean) this.flag);
                    return this;
                }
            }
            case 0: {
                if (this.encoded) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    int encodedValue = value ? 1 : 0;
                    ((ProtobufDataEncoder) this.encoder).encodeInt(this.field, (int) encodedValue, (boolean) this.flag);
                    return this;
                }
            }
        }
    }
}
