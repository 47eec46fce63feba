/*
 * Holds two shared splitters built on single-character matchers for ':' and '*', plus per-instance
 * count, offset and item list fields that start at zero and empty.
 */
package unnamed;

import java.util.ArrayList;

public final class DelimiterSplitters {

    public static final ApiClientInfo colonSplitter = new ApiClientInfo(new CallbackDispatcher(new SingleCharMatcher(':'), 7));

    public static final ApiClientInfo asteriskSplitter = new ApiClientInfo(new CallbackDispatcher(new SingleCharMatcher('*'), 7));

    public int count;
    public final ArrayList items = new ArrayList<>();
    public int offset = 0;
}
