/*
 * Named, switchable predicate that decides whether a Uri is accepted.
 */
package unnamed;

import android.net.Uri;

public interface UriFilter {
    String getName();
    boolean accepts(Uri allowed);
    boolean isEnabled();
}
