/*
 * Serves two interfaces: it converts values by casting them to byte arrays, and it looks up
 * resource ids through ResourceHelper.
 */
package unnamed;

import android.content.Context;

public final class ResourceResolver implements Transformer, ByteConverter {

    @Override
    public Object convert(Object obj) {
        // A non-byte[] argument fails with ClassCastException here.
        return (byte[]) obj;
    }

    @Override
    public int lookupResourceId(Context context, String str, boolean z) {
        // The boolean goes to resolveWithFallback unchanged.
        return ResourceHelper.resolveWithFallback(context, str, z);
    }

    @Override
    public int lookupResource(Context context, String str) {
        return ResourceHelper.resolve(context, str);
    }
}
