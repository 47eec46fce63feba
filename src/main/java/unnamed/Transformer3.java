/*
 * Single-method callback that maps a KClassRef to a result object.
 */
package unnamed;

public interface Transformer3 {
    Object transform(KClassRef kClassRef);
}
