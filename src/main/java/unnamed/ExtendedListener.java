/*
 * Interface extending Transformer3 without adding any members.
 */
package unnamed;

public interface ExtendedListener extends Transformer3 {
}
