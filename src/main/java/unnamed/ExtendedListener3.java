/*
 * Adds no members to BaseListener and serves only as a separate type name.
 */
package unnamed;

public interface ExtendedListener3 extends BaseListener {
}
