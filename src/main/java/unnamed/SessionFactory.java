/*
 * Creates a ChatSession for a given Android context.
 */
package unnamed;

import android.content.Context;

public interface SessionFactory {
    ChatSession createSession(Context context);
}
