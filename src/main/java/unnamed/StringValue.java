/*
 * Immutable wrapper for one String, which may be null. Two StringValues are equal when
 * ValueUtils.equal matches their strings. hashCode wraps value in a one-element array, so EMPTY,
 * which holds null, hashes to 31.
 */
package unnamed;

import java.util.Arrays;

public final class StringValue implements ClientOptions {

    public static final StringValue EMPTY = new StringValue((String)null);
    public final String value;

    public StringValue(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof StringValue) {
                final StringValue stringValue = (StringValue)o;
                if (ValueUtils.equal(this.value, stringValue.value)) {
                    return true;
                }
            }

            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }
}
