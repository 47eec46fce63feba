/*
 * Produces a WebResourceResponse for a given file path.
 */
package unnamed;

import android.webkit.WebResourceResponse;

public interface WebResourceHandler {
    WebResourceResponse handle(String filePath);
}
