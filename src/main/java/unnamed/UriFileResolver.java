package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The file behind an address, for platforms before scoped storage: a file:// path as it is, a
 * media content:// address through its DATA column.
 */
public final class UriFileResolver {

    /** The file, or null when the address names none that can be read. */
    public static File resolveFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            if (uri.getPath() == null) {
                return null;
            }
            File file = new File(uri.getPath());
            return file.canRead() ? file : null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    File file = new File(path);
                    return file.canRead() ? file : null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static InputStream openInputStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }
}
