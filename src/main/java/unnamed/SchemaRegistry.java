/*
 * Builds and caches one ProtoSchema per message class behind the shared INSTANCE. schemaFor
 * returns a cached schema when present; otherwise it requires a subclass of the play_billing s
 * class, reads its SchemaInfo, builds one of two kinds of schema and stores it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public final ProtoSchema schemaFor(Class messageType) {
        ConcurrentHashMap concurrenthashmap = this.cache;
        ProtoSchema schema = (ProtoSchema) concurrenthashmap.get(messageType);
        if (schema == null) {
            SchemaSupport schemaFactory = com.google.android.gms.internal.play_billing.x.a;
            Class clazz = com.google.android.gms.internal.play_billing.s.class;
            if (!clazz.isAssignableFrom(messageType)) {
                int j = PlatformInfo.runtimeLevel;
            }
            Class clazz1 = com.google.android.gms.internal.play_billing.s.class;
            int j = PlatformInfo.runtimeLevel;
            // Any class outside that hierarchy is rejected before its info is read.
            if (!clazz1.isAssignableFrom(messageType)) {
                throw new IllegalArgumentException("Unsupported message type: ".concat(messageType.getName()));
            }
            SchemaInfo messageinfo;
            try {
                Class clazz2 = messageType.asSubclass(com.google.android.gms.internal.play_billing.s.class);
                messageinfo = (SchemaInfo) com.google.android.gms.internal.play_billing.s.m(clazz2).i(3);
            } catch (Exception exception) {
                throw new RuntimeException("Unable to get message info for ".concat(messageType.getName()), exception);
            }

            // A flags value with bit 2 set wraps the info's defaultInstance; otherwise v.v builds
            // the schema from the info itself.
            if ((messageinfo.flags & 2) == 2) {
                SchemaSupport schemaFactory1 = com.google.android.gms.internal.play_billing.x.a;
                MessageSchema schema1 = messageinfo.defaultInstance;
                schema = new com.google.android.gms.internal.play_billing.w(schemaFactory1, schema1);
            } else {
                SchemaSupport schemaFactory2 = com.google.android.gms.internal.play_billing.x.a;
                // k is the syntax code minus 1; only syntax code 2 (k = 1) passes null, any other
                // passes PayPalIntents.defaultConfig.
                int k = (messageinfo.getSyntaxCode()) - 1;
                schema = com.google.android.gms.internal.play_billing.v.v(messageinfo, schemaFactory2,
                        k != 1 ? PayPalIntents.defaultConfig : null);
            }

            // putIfAbsent keeps the first schema stored for a class; if another thread stored one
            // first, that one is returned and this one dropped.
            ProtoSchema schema2 = (ProtoSchema) concurrenthashmap.putIfAbsent(messageType, schema);
            if (schema2 != null) {
                schema = schema2;
            }
        }

        return schema;
    }
}
