/*
 * Delivers an input-validation failure to the callback: onComplete gets a null result and an
 * IllegalArgumentException, worded for an empty id list when kind is 0 and for a blank single id
 * otherwise.
 */
package unnamed;

public final class EmptyArgumentRunnable implements Runnable {
    public final int kind;
    public final AppEnvironment callback;

    public EmptyArgumentRunnable(AppEnvironment callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                callback.onComplete(null, new IllegalArgumentException("gifIds must not be empty"));
                break;
            default:
                callback.onComplete(null, new IllegalArgumentException("gifId must not be blank"));
                break;
        }
    }
}
