/*
 * Caches one MessageSchema per message class in a shared singleton. schemaFor returns the cached
 * schema or builds one from the MessageInfo the factory gives for the class, taking one schema
 * type when flag bit 2 is set and another otherwise, then stores it with putIfAbsent so concurrent
 * callers end up with the same instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry2
{
    public static final SchemaRegistry2 INSTANCE = new SchemaRegistry2();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
    public final RecyclableHolder messageInfoFactory = new RecyclableHolder(1);

    public final MessageSchema schemaFor(Class cls) {
        Charset charset = ProtoCharsets.CHARSET;
        // A null class fails with NullPointerException naming messageType before the cache is
        // read.
        if (cls == null) {
            throw new NullPointerException("messageType");
        }
        ConcurrentHashMap cache = this.schemaCache;
        MessageSchema schema = (MessageSchema) cache.get(cls);
        if (schema == null) {
            RecyclableHolder factory = this.messageInfoFactory;
            factory.getClass();
            UnknownFieldSchema unknownFieldSchema = com.google.android.gms.internal.mlkit_vision_barcode_bundled.t.a;
            com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.class.isAssignableFrom(cls);
            MessageInfo info = ((MessageInfoFactory) factory.delegate).messageInfoFor(cls);
            MessageSchema created;
            // Bit 2 of the flags marks a message-set style message.
            if ((info.flags & 2) == 2) {
                UnknownFieldSchema fieldSchema = com.google.android.gms.internal.mlkit_vision_barcode_bundled.t.a;
                ExtensionSchema extensionSchema = ExtensionSchemas.LITE;
                DefaultMessage defaultInstance = info.defaultInstance;
                created = new com.google.android.gms.internal.mlkit_vision_barcode_bundled.p(fieldSchema, defaultInstance);
            } else {
                int newInstanceSchema = NewInstanceSchemas.DEFAULT;
                int listFieldSchema = ListFieldSchemas.DEFAULT;
                UnknownFieldSchema fieldSchema = com.google.android.gms.internal.mlkit_vision_barcode_bundled.t.a;
                // getSyntax() of 2 gives 2 - 1 == 1, so no extension schema; any other syntax
                // value gets LITE.
                ExtensionSchema extensionSchema = info.getSyntax() - 1 != 1 ? ExtensionSchemas.LITE : null;
                int mapFieldSchema = MapFieldSchemas.DEFAULT;
                created = com.google.android.gms.internal.mlkit_vision_barcode_bundled.o.v(info, fieldSchema, extensionSchema);
            }
            // If another thread stored a schema first, that one is returned and the newly built
            // one is dropped, so each class maps to one schema.
            MessageSchema existing = (MessageSchema) cache.putIfAbsent(cls, created);
            if (existing == null) {
                return created;
            }
            return existing;
        }
        return schema;
    }
}
