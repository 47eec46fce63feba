/*
 * Fans each logging call out to every tree in LogForest.treeArray, in array order, so one LogTree
 * reference stands for the whole set. Each overload that takes an args array first rejects a null
 * array, then gives each tree its own shallow copy, so a tree that rewrites its array cannot
 * change what later trees receive. The Throwable-only overloads pass the throwable through
 * unchanged. An empty treeArray makes each call a no-op, and an exception from one tree stops
 * delivery to the trees after it.
 */
package unnamed;

import java.util.Arrays;

public final class ForwardingLogTree extends LogTree {
    @Override // unnamed.LogTree
    public final void d(String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        // The static field is read on every call, so whatever array it holds at that moment is the
        // one iterated.
        for (LogTree logTree : LogForest.treeArray) {
            logTree.d(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void e(String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        // Error-level calls get no special treatment and are delivered exactly like the other
        // levels, with one copy of args per tree.
        for (LogTree logTree : LogForest.treeArray) {
            logTree.e(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void i(String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.i(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void log(int priority, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.log(priority, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void v(String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.v(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void w(String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.w(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void wtf(String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.wtf(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void d(Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.d(t);
        }
    }

    @Override // unnamed.LogTree
    public final void e(Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.e(t);
        }
    }

    @Override // unnamed.LogTree
    public final void i(Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.i(t);
        }
    }

    @Override // unnamed.LogTree
    public final void log(int priority, Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.log(priority, t);
        }
    }

    @Override // unnamed.LogTree
    public final void v(Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.v(t);
        }
    }

    @Override // unnamed.LogTree
    public final void w(Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.w(t);
        }
    }

    @Override // unnamed.LogTree
    public final void wtf(Throwable t) {
        for (LogTree logTree : LogForest.treeArray) {
            logTree.wtf(t);
        }
    }

    @Override // unnamed.LogTree
    public final void d(Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.d(t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void e(Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.e(t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void i(Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.i(t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void log(int priority, Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.log(priority, t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void v(Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.v(t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void w(Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.w(t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void wtf(Throwable t, String message, Object... args) {
        MaterialUtils.checkNotNullParameter(args, "args");
        for (LogTree logTree : LogForest.treeArray) {
            logTree.wtf(t, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override // unnamed.LogTree
    public final void log(int priority, String tag, String message, Throwable t) {
        MaterialUtils.checkNotNullParameter(message, "message");
        throw new AssertionError();
    }
}
