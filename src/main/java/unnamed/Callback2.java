/*
 * Marker interface adding no members to Kotlin's Function.
 */
package unnamed;

import kotlin.Function;

public interface Callback2 extends Function {
}
