/*
 * Kotlin Function subtype whose one invoke method takes no arguments and returns an Object.
 */
package unnamed;

import kotlin.Function;

public interface ZeroArgFunction extends Function {
    Object invoke();
}
