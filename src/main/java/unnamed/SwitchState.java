/*
 * Immutable holder for a single boolean set at construction.
 */
package unnamed;

public final class SwitchState {

    public final boolean enabled;

    public SwitchState(boolean value) {
        enabled = value;
    }
}
