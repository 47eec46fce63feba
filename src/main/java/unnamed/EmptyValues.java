/*
 * Exposes one shared Priority2 constant, created once through ObjectPool.create(0).
 */
package unnamed;

public abstract class EmptyValues {
    public static final Priority2 EMPTY = ObjectPool.create(0);
}
