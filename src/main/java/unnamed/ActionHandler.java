/*
 * Gives Kotlin's Function type a named interface in this package.
 */
package unnamed;

import kotlin.Function;

public interface ActionHandler extends Function {
}
