/*
 * Computes the bucket layouts and size limits for several byte and bitmap pools in one
 * constructor. A flexible pool scales with the thread count, a general byte pool scales with the
 * heap size, and a small fixed pool holds 16 KB buffers. Each pool gets a stats tracker from
 * PoolStatsTracker.getInstance().
 */
package unnamed;

import android.util.SparseIntArray;

public final class PoolConfig {
    public final PoolParams smallPoolParams;
    public final PoolParams smallPoolParams2;
    public final PoolParams bitmapPoolParams;
    public final PoolStatsTracker bitmapPoolHandle;
    public final PoolStatsTracker smallPoolHandle;
    public final PoolStatsTracker mediumPoolHandle;
    public final PoolParams mediumPoolParams;
    public final LoginEventListener memoryTrimmer;
    public final String poolName;
    public final int maxBitmapSize;

    public PoolConfig(LoginEventListener listener) {
        TraceUtil.isTracing();
        this.bitmapPoolParams = DefaultBitmapPoolParams.get();
        this.bitmapPoolHandle = PoolStatsTracker.getInstance();
        int threadCount = FlexPoolDefaults.maxNumThreads;
        // Caps the pool at 4 MB per thread, so 4 threads give 16,777,216 bytes.
        int maxPoolSize = threadCount * 4194304;
        SparseIntArray buckets = new SparseIntArray();

        int bytes;
        int maxBytes;
        // Doubling from 128 KB to 4 MB gives six buckets: 128 KB, 256 KB, 512 KB, 1 MB, 2 MB and 4
        // MB, each allowing threadCount entries.
        for (bytes = 131072; bytes <= 4194304; bytes *= 2) {
            buckets.put(bytes, threadCount);
        }

        this.smallPoolParams = new PoolParams(4194304, maxPoolSize, buckets, FlexPoolDefaults.maxNumThreads);
        this.memoryTrimmer = LoginEventListener.getInstance();
        buckets = new SparseIntArray();
        // Buckets from 1 KB to 128 KB keep up to 5 buffers each, and buckets from 256 KB to 1 MB
        // keep 2.
        buckets.put(1024, 5);
        buckets.put(2048, 5);
        buckets.put(4096, 5);
        buckets.put(8192, 5);
        buckets.put(16384, 5);
        buckets.put(32768, 5);
        buckets.put(65536, 5);
        buckets.put(131072, 5);
        buckets.put(262144, 2);
        buckets.put(524288, 2);
        buckets.put(1048576, 2);
        // The heap limit is clamped to Integer.MAX_VALUE before the int cast, so very large heaps
        // don't wrap negative. Heaps under 16 MB get 3 MB, under 32 MB get 6 MB, and all others
        // get 12 MB.
        bytes = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        if (bytes < 16777216) {
            bytes = 3145728;
        } else if (bytes < 33554432) {
            bytes = 6291456;
        } else {
            bytes = 12582912;
        }

        maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        if (maxBytes < 16777216) {
            maxBytes /= 2;
        } else {
            // Dividing before multiplying keeps the value in int range. A 256 MB heap gives
            // 201,326,592, which is three quarters, while heaps under 16 MB get half.
            maxBytes = maxBytes / 4 * 3;
        }

        this.mediumPoolParams = new PoolParams(bytes, maxBytes, buckets, -1);
        this.mediumPoolHandle = PoolStatsTracker.getInstance();
        buckets = new SparseIntArray();
        buckets.put(16384, 5);
        // 16 * 5 * 1024 is 81,920, enough for five 16 KB buffers, with the second limit at 1 MB.
        this.smallPoolParams2 = new PoolParams(16 * 5 * 1024, 1048576, buckets, -1);
        this.smallPoolHandle = PoolStatsTracker.getInstance();
        this.poolName = "legacy";
        this.maxBitmapSize = 4194304;
        TraceUtil.isTracing();
    }
}
