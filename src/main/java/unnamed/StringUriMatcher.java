/*
 * UriFilter keyed by a single string. It accepts a URI whose text appears inside the pattern.
 * Equality, hash code, name and string form all come from the pattern alone, and isEnabled always
 * returns false.
 */
package unnamed;

import android.net.Uri;

public final class StringUriMatcher implements UriFilter {
    public final String pattern;

    public StringUriMatcher(String pattern) {
        // Calling getClass throws NullPointerException for a null pattern, so a null is never
        // stored.
        pattern.getClass();
        this.pattern = pattern;
    }

    @Override
    public final String getName() {
        return pattern;
    }

    @Override
    public final boolean accepts(Uri uri) {
        return pattern.contains(uri.toString());
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof StringUriMatcher) {
            StringUriMatcher other = (StringUriMatcher) object;
            return pattern.equals(other.pattern);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return pattern.hashCode();
    }

    @Override
    public final String toString() {
        return pattern;
    }
}
