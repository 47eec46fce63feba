/*
 * Exposes the kotlin Function that an object forwards its calls to.
 */
package unnamed;

import kotlin.Function;

public interface FunctionDelegating {
    Function getFunctionDelegate();
}
