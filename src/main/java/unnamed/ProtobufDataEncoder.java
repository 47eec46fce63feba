/*
 * Writes objects in protobuf wire format to an OutputStream, choosing the encoding from each
 * value's runtime type. Scalars, strings and bytes are written directly, collections repeat the
 * field, and maps become nested key/value entries. Other objects go to a registered object
 * encoder, to a value encoder through the shared fieldContext, or to the fallback encoder. Nested
 * messages are encoded twice: first into a counting stream to learn their length, then for real.
 * Each field header is the descriptor's field number shifted left 3 bits, OR-ed with the wire
 * type.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoder implements EncoderContext {
   public static final Charset UTF_8;
   /**
    * Key and value descriptors for map entries; their Protobuf annotations come from configs with
    * count 1 and 2.
    */
   public static final FieldDescriptor KEY_DESCRIPTOR;
   public static final FieldDescriptor VALUE_DESCRIPTOR;
   public static final MapEntryEncoder MAP_ENTRY_ENCODER;
   /**
    * One context reused for every value encoder; encodeObject resets its encoded flag and sets the
    * field and skipDefault before each use.
    */
   public final ValueEncoderContextImpl fieldContext = new ValueEncoderContextImpl(this, 0);
   public OutputStream out;
   public final HashMap objectEncoders;
   public final HashMap valueEncoders;
   public final ProtoEncoder fallbackEncoder;

   static {
      UTF_8 = Charset.forName("UTF-8");
      VariantHolder keyConfig = VariantHolder.createProtobufDefault();
      keyConfig.count = 1;
      ProtobufIntEncodingAnnotation keyAnnotation = keyConfig.createPacketInfo();
      HashMap keyProperties = new HashMap<>();
      keyProperties.put(ProtobufAnnotation.class, keyAnnotation);
      KEY_DESCRIPTOR = new FieldDescriptor("key", StringBuilderHelper.unmodifiableCopy(keyProperties));
      VariantHolder valueConfig = VariantHolder.createProtobufDefault();
      valueConfig.count = 2;
      ProtobufIntEncodingAnnotation valueAnnotation = valueConfig.createPacketInfo();
      HashMap valueProperties = new HashMap<>();
      valueProperties.put(ProtobufAnnotation.class, valueAnnotation);
      VALUE_DESCRIPTOR = new FieldDescriptor("value", StringBuilderHelper.unmodifiableCopy(valueProperties));
      MAP_ENTRY_ENCODER = new MapEntryEncoder(1);
   }

   public ProtobufDataEncoder(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, ProtoEncoder fallbackEncoder) {
      this.out = out;
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }

   public static int fieldNumber(FieldDescriptor descriptor) {
      ProtobufAnnotation annotation = (ProtobufAnnotation) descriptor.getProperty(ProtobufAnnotation.class);
      if (annotation == null) {
         // A descriptor without a Protobuf annotation cannot be encoded, because there is no field
         // number for the header.
         throw new EncodingException("Field has no @Protobuf config");
      } else {
         return ((ProtobufIntEncodingAnnotation) annotation).tag;
      }
   }

   public final void encodeInt(FieldDescriptor descriptor, int value, boolean skipDefault) throws IOException {
      // With skipDefault set, a zero value is omitted entirely, matching protobuf's treatment of
      // absent fields.
      if (!skipDefault || value != 0) {
         ProtobufAnnotation annotation = (ProtobufAnnotation) descriptor.getProperty(ProtobufAnnotation.class);
         if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
         }
         ProtobufIntEncodingAnnotation config = (ProtobufIntEncodingAnnotation) annotation;
         int tag = config.tag;
         switch (config.intEncoding) {
            case DEFAULT:
               // Wire type 0 (varint): the header is tag << 3, so tag 2 gives 0x10. Negative ints
               // are written as 32-bit unsigned varints, which take 5 bytes.
               this.writeVarint32(tag << 3);
               this.writeVarint32(value);
               return;
            case SIGNED:
               // zigzag encoding
               this.writeVarint32(tag << 3);
               // Zigzag maps small magnitudes to small numbers: 0→0, -1→1, 1→2, -2→3, so negative
               // values stay short.
               this.writeVarint32(value << 1 ^ value >> 31);
               return;
            case FIXED:
               // Wire type 5: always four little-endian bytes, whatever the value.
               this.writeVarint32(tag << 3 | 5);
               this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
               return;
            default:
               break;
         }
      }
   }

   public final void encodeLong(FieldDescriptor descriptor, long value, boolean skipDefault) throws IOException {
      if (!skipDefault || value != 0L) {
         ProtobufAnnotation annotation = (ProtobufAnnotation) descriptor.getProperty(ProtobufAnnotation.class);
         if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
         }
         ProtobufIntEncodingAnnotation config = (ProtobufIntEncodingAnnotation) annotation;
         int tag = config.tag;
         switch (config.intEncoding) {
            case DEFAULT:
               this.writeVarint32(tag << 3);
               this.writeVarint64(value);
               return;
            case SIGNED:
               // zigzag encoding
               this.writeVarint32(tag << 3);
               // 64-bit zigzag: the arithmetic shift by 63 gives all ones for negatives, so -1
               // becomes 1 and 1 becomes 2.
               this.writeVarint64(value >> 63 ^ value << 1);
               return;
            case FIXED:
               this.writeVarint32(tag << 3 | 1);
               this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
               return;
            default:
               break;
         }
      }
   }

   public final void encodeObject(FieldDescriptor descriptor, Object value, boolean skipDefault) throws IOException {
      // A null value writes nothing at all, whatever skipDefault is.
      if (value != null) {
         if (value instanceof CharSequence) {
            CharSequence sequence = (CharSequence) value;
            // Wire type 2: the header, then the UTF-8 byte length as a varint, then the bytes. For
            // example, "hi" in field 1 becomes 0x0A 0x02 0x68 0x69.
            if (!skipDefault || sequence.length() != 0) {
               this.writeVarint32(fieldNumber(descriptor) << 3 | 2);
               byte[] bytes = sequence.toString().getBytes(UTF_8);
               this.writeVarint32(bytes.length);
               this.out.write(bytes);
            }
         } else if (value instanceof Collection) {
            for (Object element : (Collection) value) {
               // Each element repeats the same field with skipDefault off, so empty strings and
               // zeros inside a collection are still written.
               this.encodeObject(descriptor, element, false);
            }
         } else if (value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
               // Each map entry becomes its own length-delimited submessage in this field, written
               // by MAP_ENTRY_ENCODER.
               this.encodeNested(MAP_ENTRY_ENCODER, descriptor, entry, false);
            }
         } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            if (!skipDefault || doubleValue != 0.0) {
               this.writeVarint32(fieldNumber(descriptor) << 3 | 1);
               this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
         } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (!skipDefault || floatValue != 0.0F) {
               this.writeVarint32(fieldNumber(descriptor) << 3 | 5);
               this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
         } else if (value instanceof Number) {
            this.encodeLong(descriptor, ((Number) value).longValue(), skipDefault);
         } else if (value instanceof Boolean) {
            // Booleans become varint 1 or 0, so false is dropped when skipDefault is set.
            this.encodeInt(descriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
         } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (!skipDefault || bytes.length != 0) {
               this.writeVarint32(fieldNumber(descriptor) << 3 | 2);
               this.writeVarint32(bytes.length);
               this.out.write(bytes);
            }
         } else {
            // The lookup is by exact runtime class, so a subclass of a registered type misses and
            // falls through to the later checks.
            ProtoEncoder objectEncoder = (ProtoEncoder) this.objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
               this.encodeNested(objectEncoder, descriptor, value, skipDefault);
               return;
            }
            ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
               ValueEncoderContextImpl context = this.fieldContext;
               context.encoded = false;
               context.field = descriptor;
               context.skipDefault = skipDefault;
               valueEncoder.encode(value, context);
            } else if (value instanceof LogEventDropped.Reason) {
               // Enums always skip their zero value, whatever skipDefault was passed;
               // LogEventDropped.Reason values use getNumber(), and other enums use their ordinal.
               this.encodeInt(descriptor, ((LogEventDropped.Reason) value).getNumber(), true);
            } else if (value instanceof Enum) {
               this.encodeInt(descriptor, ((Enum) value).ordinal(), true);
            } else {
               this.encodeNested(this.fallbackEncoder, descriptor, value, skipDefault);
            }
         }
      }
   }

   public final void encodeNested(ProtoEncoder encoder, FieldDescriptor descriptor, Object value, boolean skipDefault) throws IOException {
      long length;
      // First pass only measures the encoded size of the nested message
      try (CountingOutputStream counter = new CountingOutputStream(0)) {
         counter.length = 0L;
         OutputStream previous = this.out;
         this.out = counter;
         try {
            encoder.encode(value, this);
         } finally {
            // Restoring out in finally keeps later writes on the real stream even if the measuring
            // pass throws.
            this.out = previous;
         }
         length = counter.length;
      }

      // An empty nested message is omitted only when skipDefault is set; otherwise a header with
      // length 0 is still written.
      if (skipDefault && length == 0L) {
         return;
      }

      this.writeVarint32(fieldNumber(descriptor) << 3 | 2);
      this.writeVarint64(length);
      encoder.encode(value, this);
   }

   public final void writeVarint32(int value) throws IOException {
      // Emits 7 bits at a time, low bits first, with the high bit set while more bytes follow; for
      // example, 300 becomes 0xAC 0x02. The unsigned shift lets negative values end after five
      // bytes.
      for (; (value & ~0x7f) != 0; value >>>= 7) {
         this.out.write(value & 0x7f | 0x80);
      }
      this.out.write(value & 0x7f);
   }

   public final void writeVarint64(long value) throws IOException {
      for (; (~0x7fL & value) != 0L; value >>>= 7) {
         this.out.write((int) value & 0x7f | 0x80);
      }
      this.out.write((int) value & 0x7f);
   }

   @Override
   public final EncoderContext add(FieldDescriptor descriptor, Object value) throws IOException {
      // The interface methods always pass skipDefault as true, so default values are left out.
      this.encodeObject(descriptor, value, true);
      return this;
   }

   @Override
   public final EncoderContext add(FieldDescriptor descriptor, long value) throws IOException {
      this.encodeLong(descriptor, value, true);
      return this;
   }
}
