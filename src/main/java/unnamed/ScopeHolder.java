/*
 * Holds one RealTimeCall, fixed at construction and never reassigned.
 */
package unnamed;

public final class ScopeHolder {
    public final RealTimeCall scope;

    public ScopeHolder(RealTimeCall scope) {
        this.scope = scope;
    }
}
