/*
 * File filter that accepts every directory, every file when no extensions are set, and otherwise
 * only files whose names end with one of the extensions.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class ExtensionFileFilter implements FileFilter {

    public String[] extensions;

    @Override public final boolean accept(File file) {
        String[] strArray = this.extensions;
        if (file.isDirectory()) {
            return true;
        }
        if (strArray == null || strArray.length <= 0) {
            return true;
        }
        for (int i = 0; i < strArray.length; i++) {
            // Only the all-lower and all-upper forms are tried: for jpg, names ending in jpg or
            // JPG pass but Jpg does not.
            if (file.getName().endsWith(strArray[i].toLowerCase()) || file.getName().endsWith(strArray[i].toUpperCase())) {
                return true;
            }
        }
        return false;
    }
}
