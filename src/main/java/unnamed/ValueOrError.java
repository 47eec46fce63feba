/*
 * Holds either a result value or the Throwable that replaced it; each constructor leaves the other
 * field null.
 */
package unnamed;

import java.util.Arrays;

public final class ValueOrError<T> {
    public final T value;
    public final Throwable throwable;

    public ValueOrError(T value) {
        this.value = value;
        this.throwable = null;
    }

    public ValueOrError(Throwable th) {
        this.throwable = th;
        this.value = null;
    }

    /**
     * Two instances match when the value is non-null and equal, or when both hold throwables with
     * identical toString text, so separate exceptions with one class and message compare equal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValueOrError)) return false;
        ValueOrError that = (ValueOrError) other;
        if (this.value != null && this.value.equals(that.value)) return true;
        if (this.throwable == null || that.throwable == null) return false;
        return this.throwable.toString().equals(that.throwable.toString());
    }

    /**
     * Hashes the throwable's toString rather than the object, in line with how equals compares
     * errors.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value,
                this.throwable == null ? null : this.throwable.toString()});
    }
}
