/*
 * Chooses where a native library comes from by comparing its local and remote versions, and maps
 * plain names to platform library file names.
 */
package unnamed;

import android.content.Context;

public final class NativeLibraryLoader implements LibraryLoader {
    @Override
    public AacFormat load(Context context, String libName, ByteConverter converter) {
        AacFormat result = new AacFormat();

        result.localVersion = converter.getLocalVersion(context, libName);
        // A nonzero local version wins with selection -1. The remote version is queried only when
        // there is no local one, and a zero remote version leaves selection as AacFormat starts
        // it.
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            result.remoteVersion = converter.getRemoteVersion(context, libName, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }

        return result;
    }

    public static String resolveLibraryName(String name) {
        String mappedName;
        // Names already shaped like lib*.so pass through unchanged; others go through
        // System.mapLibraryName, so on Android foo becomes libfoo.so.
        if (name.startsWith("lib") && name.endsWith(".so")) {
            mappedName = name;
        } else {
            String mapped = System.mapLibraryName(name);
            mappedName = mapped;
        }

        return mappedName;
    }
}
