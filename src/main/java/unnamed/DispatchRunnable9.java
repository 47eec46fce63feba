/*
 * Runnable that passes its ActionHandler to ActionHandler.handleAction when run. The kind field is
 * stored, but both switch branches make the same call.
 */
package unnamed;

public final class DispatchRunnable9 implements Runnable {
    public final ActionHandler owner;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ActionHandler.handleAction(owner);
                break;
            }
            default: {
                ActionHandler.handleAction(owner);
            }
        }
    }

    public DispatchRunnable9(ActionHandler handler, int kind) {
        this.kind = kind;
        owner = handler;
    }
}
