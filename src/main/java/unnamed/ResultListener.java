/*
 * Android binder interface through which a listener receives a result Bundle in onResult.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onResult(Bundle bundle);
}
