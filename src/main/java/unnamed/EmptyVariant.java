/*
 * Adds no members, acting as ShadowNodeBase under its own type.
 */
package unnamed;

public final class EmptyVariant extends ShadowNodeBase {
}
