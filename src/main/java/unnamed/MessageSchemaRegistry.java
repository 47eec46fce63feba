/*
 * Builds a message-handling schema for a class: it checks that the class extends one of the two
 * generated message bases, gets its descriptor info from the factory's delegate, and picks
 * unknown-field, extension and map support from whether the class is lite and from the info flags.
 * Callers share one registry through INSTANCE.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one schema per message class, building it from the class's message info on
 * first request.
 */
public final class MessageSchemaRegistry {

  public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();

  public final ConcurrentHashMap<Class<?>, TypeSchema> schemaCache = new ConcurrentHashMap<>();
  /**
   * Its delegate must be a MessageInfoSource, because schemaFor casts it without a check.
   */
  public final DelegatingFactory factory = new DelegatingFactory(2);

  public final TypeSchema schemaFor(Class<?> messageType) {
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }

    TypeSchema schema = schemaCache.get(messageType);
    if (schema != null) {
      return schema;
    }

    DelegatingFactory messageInfoFactory = factory;
    Class<?> lastSeenClass = messageType;
    // A non-lite class is rejected only when GENERATED_MESSAGE_CLASS is present; when that
    // reference is null, any class passes this check.
    if (!GeneratedLiteMessage.class.isAssignableFrom(lastSeenClass)) {
      Class<?> generatedClass = SchemaUtilities.GENERATED_MESSAGE_CLASS;
      if (generatedClass != null && !generatedClass.isAssignableFrom(lastSeenClass)) {
        throw new IllegalArgumentException(
            "Message classes must extend GeneratedMessage or GeneratedMessageLite");
      }
    }
    MessageDescriptorInfo info =
        ((MessageInfoSource) messageInfoFactory.delegate).messageInfoFor(messageType);

    ProtoMessage messageInfo = info.defaultInstance;

    // Bit 2 selects a message-set schema: lite classes use the lite extensions, and full classes
    // require the full extension support to be loaded.
    if ((info.flags & 2) == 2) {
      if (GeneratedLiteMessage.class.isAssignableFrom(lastSeenClass)) {
        schema =
            new MessageSetSchemaImpl(
                SchemaUtilities.LITE_UNKNOWN_FIELDS, ExtensionSchemaHolder.LITE, messageInfo);
      } else {
        ExtensionsSchema fullExtensions = ExtensionSchemaHolder.FULL;
        if (fullExtensions == null) {
          throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        schema =
            new MessageSetSchemaImpl(
                SchemaUtilities.PROTO2_UNKNOWN_FIELDS, fullExtensions, messageInfo);
      }
    } else if (GeneratedLiteMessage.class.isAssignableFrom(lastSeenClass)) {
      schema =
          (info.flags & 1) == 1
              ? FieldMessageSchema.build(
                  info,
                  InstanceFactories.LITE,
                  SchemaUtilities.LITE_UNKNOWN_FIELDS,
                  MapSchemas.LITE)
              : FieldMessageSchema.build(
                  info,
                  InstanceFactories.LITE,
                  SchemaUtilities.LITE_UNKNOWN_FIELDS,
                  MapSchemas.LITE);
    } else if ((info.flags & 1) == 1) {
      if (ExtensionSchemaHolder.FULL == null) {
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
      }
      schema =
          FieldMessageSchema.build(
              info,
              InstanceFactories.FULL,
              SchemaUtilities.PROTO2_UNKNOWN_FIELDS,
              MapSchemas.FULL);
    } else {
      schema =
          FieldMessageSchema.build(
              info,
              InstanceFactories.FULL,
              SchemaUtilities.PROTO3_UNKNOWN_FIELDS,
              MapSchemas.FULL);
    }

    // Two threads can build a schema for the same class at once; putIfAbsent keeps the first one
    // stored and returns it to both, so each class maps to one schema.
    TypeSchema existing = schemaCache.putIfAbsent(messageType, schema);
    return existing != null ? existing : schema;
  }
}
