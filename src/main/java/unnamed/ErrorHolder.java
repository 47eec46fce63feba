package unnamed;

/** Holder for an {@link Throwable error}. */
public abstract class ErrorHolder {

    /** Returns the error. */
    public abstract Throwable getThrowable();
}
