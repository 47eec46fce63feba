/*
 * Combines property access with a zero-argument function, exposing the delegate and its getter.
 */
package unnamed;

public interface PropertyDelegate extends PropertyAccessor, ZeroArgFunction {
    Object getDelegate();

    PropertyGetter getGetter();
}
