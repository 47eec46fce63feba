/*
 * Lists the entries of a directory that pass a filter and sorts them with SizeComparator(15). It
 * then drops regular files on one side of a size limit, while directories and other non-file
 * entries are always kept.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class FileUtils {
    public static final int INITIAL_COUNT = 0;

    // removeSmaller drops files shorter than sizeLimit, otherwise files longer than sizeLimit are dropped
    public static ArrayList listFilesFiltered(String path, FileFilter fileFilter, boolean removeSmaller, long sizeLimit) {
        File[] listFiles = new File(path).listFiles(fileFilter);
        ArrayList files = new ArrayList();
        // listFiles returns null when the path is not a directory or cannot be read, which gives
        // an empty result.
        if (listFiles == null) {
            files = new ArrayList();
        } else {
            for (int i = 0; i < listFiles.length; i++) {
                files.add(listFiles[i]);
            }
            Collections.sort(files, new SizeComparator(15));
        }
        Iterator it = files.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            if (file.isFile()) {
                // A file whose length equals sizeLimit is kept in both modes. With a limit of 100
                // and removeSmaller true, a 50-byte file is dropped and a 100-byte one kept.
                long length = (file.exists() && file.isFile()) ? file.length() : -1L;
                if (removeSmaller) {
                    if (length < sizeLimit) {
                        it.remove();
                    }
                } else if (length > sizeLimit) {
                    it.remove();
                }
            }
        }
        return files;
    }
}
