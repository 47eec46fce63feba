/*
 * Holds one shared okio ByteString constant, decoded once from hex when the class loads.
 */
package unnamed;

import okio.ByteString;

public abstract class ByteStringConstants {
  public static final ByteString maskBytes = ByteString.decodeHex("000000ffff");

}
