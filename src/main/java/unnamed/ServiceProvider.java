/*
 * Factory whose providerId chooses what get() builds from the held context. Ids 0 and 2 give
 * identical new ComponentFactory instances, 1 gives a FlowFactory, and 3 gives a TaskFactory. Any
 * other id returns the process-wide DataManager. The first four cases create a new object on every
 * call.
 */
package unnamed;

import android.content.Context;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;

public final class ServiceProvider implements Provider5 {
    public final int providerId;
    public final Context context;

    public ServiceProvider(Context context, int providerId) {
        this.providerId = providerId;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                Context ctx = this.context;
                return new ComponentFactory(ctx, new ExtractorProvider());
            }
            case 1: {
                Context ctx = this.context;
                return new FlowFactory(ctx);
            }
            case 2: {
                Context ctx = this.context;
                return new ComponentFactory(ctx, new ExtractorProvider());
            }
            case 3: {
                Context ctx = this.context;
                return new TaskFactory(ctx);
            }
            default: {
                Context ctx = this.context;
                ImmutableList defaults = DataManager.DEFAULTS;
                DataManager instance;
                // Locking on DataManager.class means that, among callers of this method, only the
                // first creates the instance from a fresh builder; every later call returns that
                // same object.
                synchronized (DataManager.class) {
                    if (DataManager.instance == null) {
                        DataManagerBuilder builder = new DataManagerBuilder(ctx);
                        DataManager.instance = new DataManager((Context) builder.context, (HashMap) builder.entries,
                                builder.capacity, (TimeSource) builder.clock, builder.flag);
                    }
                    instance = DataManager.instance;
                }
                return instance;
            }
        }
    }
}
