/*
 * One eagerly created BaseSingleton subclass instance, shared through INSTANCE.
 */
package unnamed;

public final class SharedInstanceHolder2 extends BaseSingleton{
    public static final SharedInstanceHolder2 INSTANCE = new SharedInstanceHolder2();
}
