/*
 * Protobuf-lite message holding an int version (field 1) and a byte-string key value (field 2).
 * The runtime calls i() with a MethodToInvoke to get new instances, a builder, the field layout,
 * the default instance or the parser. newBuilder, parseFrom and parser each go through the single
 * static DEFAULT_INSTANCE. The key value starts as ByteString.EMPTY and the version as 0.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyValueMessage extends com.google.crypto.tink.shaded.protobuf.k implements ByteStringConvertible {
   public static final int KEY_VALUE_FIELD_NUMBER = 2;
   public static final int VERSION_FIELD_NUMBER = 1;
   private static final KeyValueMessage DEFAULT_INSTANCE = new KeyValueMessage();
   private static volatile ProtoParser PARSER;
   private ByteString keyValue_ = ByteString.EMPTY;
   private int version_;

   static {
      com.google.crypto.tink.shaded.protobuf.k.v(KeyValueMessage.class, DEFAULT_INSTANCE);
   }

   public static KeyValueMessageBuilder newBuilder() {
      return (KeyValueMessageBuilder)DEFAULT_INSTANCE.h();
   }

   public static KeyValueMessage parseFrom(ByteString data, ProtoExtensionRegistry registry) throws InvalidProtocolBufferException {
      return (KeyValueMessage)com.google.crypto.tink.shaded.protobuf.k.s(DEFAULT_INSTANCE, data, registry);
   }

   public static ProtoParser parser() {
      return DEFAULT_INSTANCE.l();
   }

   public static void setKeyValue(KeyValueMessage message, ByteString value) {
      // Throws NullPointerException for a null value before the field is touched, so keyValue_ is
      // never null.
      value.getClass();
      message.keyValue_ = value;
   }

   public final ByteString getKeyValue() {
      return this.keyValue_;
   }

   public final int getVersion() {
      return this.version_;
   }

   @Override
   public final Object i(GeneratedMessageLite$MethodToInvoke method) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new KeyValueMessage();
      case NEW_BUILDER:
         return new KeyValueMessageBuilder(DEFAULT_INSTANCE);
      case BUILD_MESSAGE_INFO:
         // Field names are given in field-number order: version_ for 1, then keyValue_ for 2.
         Object[] fields = new Object[]{"version_", "keyValue_"};
         KeyValueMessage defaultInstance = DEFAULT_INSTANCE;
         return new ComponentHandle(defaultInstance, "", fields);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Double-checked locking on the volatile PARSER, so concurrent first calls create only
         // one DefaultMessageParser and every thread sees it once it is published.
         ProtoParser parser = PARSER;
         if (parser == null) {
            synchronized(KeyValueMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultMessageParser();
                  PARSER = parser;
               }
            }
         }
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         // Reports the message as initialized without running any check.
         return (byte)1;
      default:
         // Any other request throws a NullPointerException.
         throw null;
      }
   }
}
