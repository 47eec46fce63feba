/*
 * Empty abstract subclass of DataSetObservable that adds no members.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class DataSetObserverBase extends DataSetObservable {
}
