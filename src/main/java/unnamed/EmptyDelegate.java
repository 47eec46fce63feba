/*
 * Final BaseDelegate subclass that adds no members, so it keeps all inherited behaviour unchanged.
 */
package unnamed;

public final class EmptyDelegate extends BaseDelegate {
}
