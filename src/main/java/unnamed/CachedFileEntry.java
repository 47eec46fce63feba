/*
 * Pairs a file with a non-null key and lazily caches the file's modification time, using -1 to
 * mean not yet read.
 */
package unnamed;

import java.io.File;

public final class CachedFileEntry {

    public final FileRef file;

    public long lastModified;

    public long cachedSize;
    public final String key;

    public CachedFileEntry(File file, String key) {
        // Throws NullPointerException for a null key before any field is assigned.
        key.getClass();
        this.key = key;
        this.file = new FileRef(file);
        this.cachedSize = -1L;
        this.lastModified = -1L;
    }

    public final long getLastModified() {
        // Any negative value means unread, so the file is queried on the first call and the stored
        // value is returned after that.
        if (this.lastModified < 0) {
            this.lastModified = this.file.file.lastModified();
        }
        return this.lastModified;
    }
}
