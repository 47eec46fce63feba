/*
 * Binder interface (IInterface) whose single callback receives an integer status code.
 */
package unnamed;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onStatus(int i);
}
