/*
 * Singleton Encoder whose class loading builds two FieldDescriptors entries for ProtoMessage, with
 * EncodingConfig numbers 1 and 2 and zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class SchemaEncoder2 implements Encoder {

  public static final SchemaEncoder2 INSTANCE = new SchemaEncoder2();

  static {
    FieldDescriptors.build(FieldDescriptors.withProperty(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
    FieldDescriptors.build(FieldDescriptors.withProperty(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
  }

  // Accepts no value: null fails with a NullPointerException, anything else with a ClassCastException.
  @Override
  public final void encode(Object object, Object objectEncoderContext) {
    if (object == null) {
      // The context is cast to FieldWriter but never written to before the throw.
      FieldWriter writer = (FieldWriter) objectEncoderContext;
      throw null;
    }
    throw new ClassCastException();
  }
}
