/*
 * Random source that passes each call to the current thread's ThreadLocalRandom, fetched anew
 * every time, so callers on different threads never share a generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSourceBase {
    @Override
    public final Random getRandom() {
        // The returned instance belongs to the calling thread and should not be handed to other
        // threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        MaterialUtils.checkNotNullWithSuffix(current, "current(...)");
        return current;
    }

    @Override
    public final double nextDouble(double d) {
        return ThreadLocalRandom.current().nextDouble(d);
    }

    @Override
    public final int nextInt(int i, int i2) {
        return ThreadLocalRandom.current().nextInt(i, i2);
    }

    @Override
    public final long nextLong(long j, long j2) {
        return ThreadLocalRandom.current().nextLong(j, j2);
    }

    @Override
    public final long nextLong(long j) {
        return ThreadLocalRandom.current().nextLong(j);
    }
}
