/*
 * Pairs a boolean result with an optional error. Shared TRUE and FALSE instances are made once at
 * class load, but when FutureState.DEBUG is set both stay null.
 */
package unnamed;

public final class BooleanOutcome {
    public static BooleanOutcome TRUE;
    public static BooleanOutcome FALSE;

    public final boolean value;
    public final Throwable error;

    static {
        if (FutureState.DEBUG) {
            FALSE = null;
            TRUE = null;
        } else {
            FALSE = new BooleanOutcome(false, null);
            TRUE = new BooleanOutcome(true, null);
        }
    }

    public BooleanOutcome(boolean value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
