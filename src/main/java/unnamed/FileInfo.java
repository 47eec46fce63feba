package unnamed;

/**
 * A content:// file's display name (displayName, also name), size (-1 when unknown), extension
 * (without the dot), MIME type (type, null when unknown) and last change time (lastModified, ms;
 * 0 when unknown).
 */
public final class FileInfo {
    public Object displayName;
    public long size = -1L;
    public Object extension;
    public Object name;
    public Object type;
    public long lastModified;
}
