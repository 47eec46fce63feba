/*
 * Binder interface whose descriptor string is built at run time by replacing each '$' with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface UnusedAppRestrictionsBackportService2 extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
