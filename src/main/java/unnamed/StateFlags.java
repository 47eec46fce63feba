package unnamed;

public final class StateFlags {
    public final int priority;
    public final boolean selectableWhenFocused;
    public boolean canBeSelected;

    /**
     * The two-argument form leaves canBeSelected false. It is the only field that can change after
     * construction.
     */
    public StateFlags(int priority, boolean selectableWhenFocused) {
        this.priority = priority;
        this.selectableWhenFocused = selectableWhenFocused;
        this.canBeSelected = false;
    }

    public StateFlags(int priority, boolean selectableWhenFocused, boolean canBeSelected) {
        this.priority = priority;
        this.selectableWhenFocused = selectableWhenFocused;
        this.canBeSelected = canBeSelected;
    }
}
