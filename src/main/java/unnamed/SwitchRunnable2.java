/*
 * When run, makes one of four SocketMessageOrBuilder calls chosen by kind: 0 read complete, 1
 * read, 2 writability changed, any other value flush, so one class serves as four deferred tasks.
 */
package unnamed;

public final class SwitchRunnable2 implements Runnable {
    public final SocketMessageOrBuilder target;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.target.invokeReadComplete();
                return;
            case 1:
                this.target.invokeRead();
                return;
            case 2:
                this.target.invokeWritabilityChanged();
                return;
            default:
                this.target.invokeFlush();
                return;
        }
    }

    public SwitchRunnable2(SocketMessageOrBuilder switchRegistry, int kind) {
        this.kind = kind;
        this.target = switchRegistry;
    }
}
