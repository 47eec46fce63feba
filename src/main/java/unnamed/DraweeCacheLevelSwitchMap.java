/*
 * Maps each Drawee CacheLevel constant's ordinal to a fixed case number: FULL_FETCH to 1,
 * DISK_CACHE to 2, BITMAP_MEMORY_CACHE to 3.
 */
package unnamed;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder$CacheLevel;

public abstract class DraweeCacheLevelSwitchMap {
    /**
     * Sized from values().length; any slot that no assignment below fills stays 0.
     */
    public static final int[] $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel = new int[AbstractDraweeControllerBuilder$CacheLevel.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one missing constant leaves
        // its slot 0 and the other mappings still run.
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder$CacheLevel.FULL_FETCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder$CacheLevel.DISK_CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder$CacheLevel.BITMAP_MEMORY_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
