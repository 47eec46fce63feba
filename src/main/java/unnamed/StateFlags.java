package unnamed;

public final class StateFlags {
    public final int priority;
    public final boolean enabled;
    public boolean selected;

    /**
     * The two-argument form leaves selected false. It is the only field that can change after
     * construction.
     */
    public StateFlags(int priority, boolean enabled) {
        this.priority = priority;
        this.enabled = enabled;
        this.selected = false;
    }

    public StateFlags(int priority, boolean enabled, boolean selected) {
        this.priority = priority;
        this.enabled = enabled;
        this.selected = selected;
    }
}
