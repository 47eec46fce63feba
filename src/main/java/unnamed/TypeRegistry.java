/*
 * Builds, once at class load, a registry mapping seven message classes to their encoder
 * singletons, wrapped in a ViewModelProviderCompat together with a second map, the number 3 and
 * MultisetEquivalence.COUNTING_HELPER.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final ViewModelProviderCompat typeAdapters;

    static {
        final HashMap map3 = new HashMap<>();
        final HashMap map4 = new HashMap<>();
        TypeRegistryEncoder typeRegistryEncoder = TypeRegistryEncoder.INSTANCE;
        // TypeRegistry itself is among the registered classes, mapped to TypeRegistryEncoder.
        map3.put(TypeRegistry.class, typeRegistryEncoder);
        // Each put is paired with a removal from map4, so a class never sits in both maps; map4
        // stays empty here.
        map4.remove(TypeRegistry.class);
        ClientMetricsEncoder clientMetricsEncoder = ClientMetricsEncoder.INSTANCE;
        map3.put(ClientMetrics.class, clientMetricsEncoder);
        map4.remove(ClientMetrics.class);
        TimeWindowEncoder timeWindowEncoder = TimeWindowEncoder.INSTANCE;
        map3.put(TimeWindow.class, timeWindowEncoder);
        map4.remove(TimeWindow.class);
        LogSourceMetricsEncoder logSourceMetricsEncoder = LogSourceMetricsEncoder.INSTANCE;
        map3.put(LogSourceMetrics.class, logSourceMetricsEncoder);
        map4.remove(LogSourceMetrics.class);
        LogEventDroppedEncoder logEventDroppedEncoder = LogEventDroppedEncoder.INSTANCE;
        map3.put(LogEventDropped.class, logEventDroppedEncoder);
        map4.remove(LogEventDropped.class);
        GlobalMetricsEncoder globalMetricsEncoder = GlobalMetricsEncoder.INSTANCE;
        map3.put(GlobalMetrics.class, globalMetricsEncoder);
        map4.remove(GlobalMetrics.class);
        StorageMetricsEncoder storageMetricsEncoder = StorageMetricsEncoder.INSTANCE;
        map3.put(StorageMetrics.class, storageMetricsEncoder);
        map4.remove(StorageMetrics.class);
        // Both maps are copied into new HashMaps, so the registry does not share the local maps.
        typeAdapters = new ViewModelProviderCompat(new HashMap(map3), 3, new HashMap(map4), MultisetEquivalence.COUNTING_HELPER);
    }
}
