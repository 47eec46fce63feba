/*
 * Marker for a Binder service interface; it declares nothing beyond IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {}
