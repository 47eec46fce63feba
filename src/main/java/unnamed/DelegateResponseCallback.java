/*
 * Callback interface that receives a backend response as a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface DelegateResponseCallback extends IInterface {
   void onDelegateToBackendResponse(Bundle response);
}
