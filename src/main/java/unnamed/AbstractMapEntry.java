/*
 * Abstract base that marks subclasses as raw Map.Entry implementations.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry implements Map.Entry {}
