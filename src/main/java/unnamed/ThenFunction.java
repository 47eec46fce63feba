/*
 * Callback contract that turns an input object into a Tasks API Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface ThenFunction {
    Task then(Object obj);
}
