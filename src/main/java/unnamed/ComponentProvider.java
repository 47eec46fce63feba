/*
 * Single-method interface that supplies a raw, untyped List of components.
 */
package unnamed;

import java.util.List;

public interface ComponentProvider {
    List getComponents();
}
