/*
 * Declares a loader that takes a priority and reports through TaskCallback, with cancel and
 * cleanup.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher {
    void cancel();

    void cleanup();

    Class getDataClass();

    DataSource getDataSource();

    void loadData(Priority priority, TaskCallback taskCallback);
}
