/*
 * Gathers Insets2 values into numbered channel slots and then hands them to a subclass. Callers
 * fill slots with assignToChannels, which uses one mask bit per slot. They then call
 * applyChannels, which merges the first two slots into setFrontChannels and passes three more
 * slots to overridable hooks. The slots array is the state shared between the two calls, and it
 * stays null until the first assignment.
 */
package unnamed;

public abstract class AbstractChannelConfig {
    public final q47 layout;
    /**
     * Null until assignToChannels first runs; after that it has nine entries, any of which may be
     * null.
     */
    public Insets2[] channelSlots;

    public AbstractChannelConfig() {
        this(new q47());
    }

    public AbstractChannelConfig(q47 layout) {
        this.layout = layout;
    }

    /**
     * These hooks do nothing by default; applyChannels calls each one only when its slot is
     * non-null.
     */
    public void onCenterSlot(Insets2 slot) {
    }

    public void onLfeSlot(Insets2 slot) {
    }

    public void onSurroundSlot(Insets2 slot) {
    }

    /**
     * Returns at once if nothing was ever assigned. Otherwise setFrontChannels is always called: a
     * null slot 0 is replaced by layout.a.f(1) and a null slot 1 by layout.a.f(2).
     */
    public final void applyChannels() {
        Insets2[] channelSlots = this.channelSlots;
        if (channelSlots == null) {
            return;
        }
        Insets2 in = channelSlots[0];
        Insets2 in2 = channelSlots[1];
        Insets2 in4 = (in2 == null) ? this.layout.a.f(2) : in2;
        Insets2 in3 = (in == null) ? this.layout.a.f(1) : in;
        setFrontChannels(Insets2.combine(in3, in4));

        Insets2 in5 = this.channelSlots[DeviceModelChecks.toTypeIndex(16)];
        if (in5 != null) {
            this.onCenterSlot(in5);
        }
        Insets2 in6 = this.channelSlots[DeviceModelChecks.toTypeIndex(32)];
        if (in6 != null) {
            this.onSurroundSlot(in6);
        }
        Insets2 in7 = this.channelSlots[DeviceModelChecks.toTypeIndex(64)];
        if (in7 != null) {
            this.onLfeSlot(in7);
        }
    }

    public abstract void setFrontChannels(Insets2 in);

    public abstract q47 createLayout();

    /**
     * Stores the same value in each slot whose bit is set in mask i, replacing any earlier value.
     * Only bits 0 to 8 are read. For example, i = 5 sets the slots for 1 and 4.
     */
    public void assignToChannels(int i, Insets2 in) {
        if (this.channelSlots == null) {
            this.channelSlots = new Insets2[9];
        }
        for (int i2 = 0; i2 <= 8; i2++) {
            if (!((i & (1 << i2)) == 0)) {
                this.channelSlots[DeviceModelChecks.toTypeIndex(1 << i2)] = in;
            }
        }
    }

    public abstract void setMonoChannel(Insets2 in);
}
