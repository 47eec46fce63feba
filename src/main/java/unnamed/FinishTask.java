/*
 * Runnable that finishes the activity of its MethodResultDispatcher; the mode is fixed at
 * construction, and every mode, including unknown values, makes the same finish call.
 */
package unnamed;

public final class FinishTask implements Runnable {

    public final int mode;
    public final MethodResultDispatcher owner;

    public FinishTask(MethodResultDispatcher MethodResultDispatcher, int mode) {
        this.mode = mode;
        this.owner = MethodResultDispatcher;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.activity.finish();
                break;
            case 1:
                this.owner.activity.finish();
                break;

            default:
                this.owner.activity.finish();
                break;
        }
    }
}
