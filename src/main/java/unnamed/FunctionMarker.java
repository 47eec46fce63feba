/*
 * Marker interface that tags a type as a Kotlin function.
 */
package unnamed;

import kotlin.Function;

public interface FunctionMarker extends Function {
}
