/*
 * Callback that receives a loaded item list, with a public started flag.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemListCallback {

    public boolean started = false;

    public abstract void onItemsLoaded(ArrayList data);
}
