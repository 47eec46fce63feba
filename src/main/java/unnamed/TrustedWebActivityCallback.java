/*
 * Binder interface whose descriptor is the dotted name formed by replacing each '$'.
 */
package unnamed;

import android.os.IInterface;

public interface TrustedWebActivityCallback extends IInterface {
  String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');
  
}
