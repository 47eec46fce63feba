/*
 * Failure result holding its Throwable; its base gets Integer.MAX_VALUE.
 */
package unnamed;

public final class FailureResult extends BaseResult {
    public final Throwable cause;

    public FailureResult(Throwable th) {
        super(Integer.MAX_VALUE);
        this.cause = th;
    }
}
