/*
 * Serializes a CacheSizeSnapshot by writing its current and maximum cache sizes to a FieldWriter.
 * The two FieldDescriptors are built once in the static block and shared by every encode call
 * through the single instance.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements Encoder {
    public static final CacheSizeEncoder instance = new CacheSizeEncoder();
    public static final FieldDescriptor currentCacheSizeDescriptor;
    public static final FieldDescriptor maxCacheSizeDescriptor;

    static {
        // Each descriptor carries a FieldTag property with its own protobuf tag, 1 for the current
        // size and 2 for the maximum. Changing a tag changes where that value lands in the encoded
        // output.
        VariantHolder currentHolder = VariantHolder.createProtobufDefault();
        currentHolder.tag = 1;
        PacketInfo currentInfo = currentHolder.createPacketInfo();
        HashMap currentProperties = new HashMap<>();
        currentProperties.put(FieldTag.class, currentInfo);
        currentCacheSizeDescriptor = new FieldDescriptor("currentCacheSizeBytes", DebugLogger.copyOf(currentProperties));
        VariantHolder maxHolder = VariantHolder.createProtobufDefault();
        maxHolder.tag = 2;
        PacketInfo maxInfo = maxHolder.createPacketInfo();
        HashMap maxProperties = new HashMap<>();
        maxProperties.put(FieldTag.class, maxInfo);
        maxCacheSizeDescriptor = new FieldDescriptor("maxCacheSizeBytes", DebugLogger.copyOf(maxProperties));
    }

    @Override // unnamed.Encoder
    public final void encode(Object object, Object object2) throws IOException {
        // Both casts throw ClassCastException if encode receives anything other than a snapshot
        // and a FieldWriter.
        final CacheSizeSnapshot snapshot = (CacheSizeSnapshot) object;
        final FieldWriter writer = (FieldWriter) object2;
        writer.add(CacheSizeEncoder.currentCacheSizeDescriptor, snapshot.currentCacheSizeBytes);
        writer.add(CacheSizeEncoder.maxCacheSizeDescriptor, snapshot.maxCacheSizeBytes);
    }
}
