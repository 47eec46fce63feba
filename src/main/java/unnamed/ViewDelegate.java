/*
 * Declares the queries and callbacks a view-like component offers. Two defaults need no override:
 * getImplementation returns the object itself, and setSharedConfig writes a static field, so the
 * most recent call from any implementation sets the shared value.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public interface ViewDelegate extends ViewBase {

    default ViewDelegate getImplementation() {
        return this;
    }

    default void setSharedConfig(SharedConfig config) {
        SharedConfigHolder.config = config;
    }

    Set getTags();

    boolean isEnabled();

    Set getNames();

    void setEventSink(ChainLink eventSink);

    String getTitle();

    Rect getBounds();

    Object getTarget();

    void addListener(Executor executor, ResultListener callback);

    ConfigHolder getConfig();

    List getItems(int count);

    Set getIds();

    boolean isReady();
}
