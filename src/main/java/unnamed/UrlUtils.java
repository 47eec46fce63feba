package unnamed;

/**
 * URL helpers.
 */
public final class UrlUtils {

    /** True when url starts with "https://", in any case. */
    public static boolean isHttpsUrl(String url) {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }
}
