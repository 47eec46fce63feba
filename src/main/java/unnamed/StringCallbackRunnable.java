/*
 * Task that delivers one stored string to a StringTarget, with kind choosing the method: 0 calls
 * acceptValue, 1 calls applyValue, and anything else calls handleValue.
 */
package unnamed;

public final class StringCallbackRunnable implements Task {

    public final int kind;

    public final StringTarget target;

    public final String value;

    public StringCallbackRunnable(StringTarget target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.acceptValue(this.value);
                return;
            case 1:
                this.target.applyValue(this.value);
                return;
            // Example: kind 2 and kind -1 both reach handleValue.
            default:
                this.target.handleValue(this.value);
                return;
        }
    }
}
