/*
 * Records, for each gesture handler tag, the tags of the handlers it waits for, may run
 * simultaneously with, and blocks, as read from a React Native config map. applyConfig also sets
 * this configurator as the handler's interaction controller.
 */
package unnamed;

import android.util.SparseArray;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public final class HandlerRelationsConfigurator {
    public final SparseArray waitForHandlers = new SparseArray();
    public final SparseArray simultaneousHandlers = new SparseArray();
    public final SparseArray blockingHandlers = new SparseArray();

    public final void applyConfig(BaseGestureDetector handler, ReadableMap config) {
        handler.interactionController = this;
        // A missing key leaves any earlier entry for this tag untouched; a present key replaces
        // it.
        if (config.hasKey("waitFor")) {
            int[] array = HandlerRelationsConfigurator.readIntArray(config, "waitFor");
            waitForHandlers.put(handler.tag, array);
        }
        if (config.hasKey("simultaneousHandlers")) {
            int[] array = HandlerRelationsConfigurator.readIntArray(config, "simultaneousHandlers");
            simultaneousHandlers.put(handler.tag, array);
        }
        if (config.hasKey("blocksHandlers")) {
            int[] array = HandlerRelationsConfigurator.readIntArray(config, "blocksHandlers");
            blockingHandlers.put(handler.tag, array);
        }
    }

    public static int[] readIntArray(ReadableMap config, String key) {
        ReadableArray array = config.getArray(key);
        // Copies the ReadableArray into a plain int array of the same length; an empty array gives
        // an empty result.
        MaterialUtils.checkNotNull(array);
        int length = array.size();
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = array.getInt(i);
        }
        return result;
    }
}
