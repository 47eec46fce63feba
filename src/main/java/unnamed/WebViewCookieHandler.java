/*
 * Bridges java.net.CookieHandler to the Android WebView CookieManager, so the JDK networking hook
 * and WebView share one cookie store. get returns at most a single Cookie header for the URI; put
 * copies Set-Cookie and Set-Cookie2 values into the manager and flushes them. Both go through a
 * lazily fetched manager, and each becomes a no-op, with get returning an empty map, when the
 * manager cannot be obtained.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WebViewCookieHandler extends CookieHandler {
    public CookieManager cookieManager;

    /**
     * Caches the instance after the first success; if getInstance throws, null is returned and the
     * field stays null, so the next call tries again.
     */
    public final CookieManager getCookieManager() {
        if (this.cookieManager == null) {
            try {
                this.cookieManager = CookieManager.getInstance();
            } catch (Exception unused) {
                return null;
            }
        }
        return this.cookieManager;
    }

    @Override // java.net.CookieHandler
    public final Map get(URI uri, Map map) {
        CookieManager cookieManager2 = getCookieManager();
        if (cookieManager2 == null) {
            return Collections.emptyMap();
        }
        String cookie = cookieManager2.getCookie(uri.toString());
        if (TextUtils.isEmpty(cookie)) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookie));
    }

    @Override // java.net.CookieHandler
    public final void put(URI uri, Map map) {
        String uri2 = uri.toString();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            // Header names match case-insensitively, so set-cookie and SET-COOKIE2 both count,
            // while null keys and other headers are skipped.
            if (str != null && (str.equalsIgnoreCase("Set-cookie") || str.equalsIgnoreCase("Set-cookie2"))) {
                List<String> list2 = (List) entry.getValue();
                CookieManager cookieManager2 = getCookieManager();
                if (cookieManager2 != null) {
                    for (String str2 : list2) {
                        CookieManager cookieManager3 = getCookieManager();
                        if (cookieManager3 != null) {
                            cookieManager3.setCookie(uri2, str2, null);
                        }
                    }
                    // Runs once per matching header, after all of that header's values have been
                    // set.
                    cookieManager2.flush();
                }
            }
        }
    }
}
