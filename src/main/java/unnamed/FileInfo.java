package unnamed;

/**
 * A content:// file's display name, size (-1 when unknown) and extension (without the dot).
 */
public final class FileInfo {
    public Object displayName;
    public long size = -1L;
    public Object extension;
}
