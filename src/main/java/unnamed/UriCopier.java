package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;

import com.selsatec.chat.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies what a content:// (or file://) address holds into a file of the app, through the content
 * resolver.
 */
public final class UriCopier {

    /** True for a file:// address (a plain file path rather than a content provider's). */
    public static boolean isFileUri(Uri uri) {
        return uri != null && "file".equals(uri.getScheme());
    }

    /** True when the whole content was copied into dest. */
    public static boolean copy(Uri uri, File dest) {
        if (uri == null || dest == null) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = MyApplication.sInstance.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.w("UriCopier", "copy " + uri + " failed", e);
            return false;
        }
    }

    /** The display name, size and extension of a content:// file; null when it can't be read. */
    public static FileInfo queryFileInfo(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            FileInfo info = new FileInfo();
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            info.displayName = name;
            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                info.size = cursor.getLong(sizeIndex);
            }
            int dot = name == null ? -1 : name.lastIndexOf('.');
            info.extension = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
            info.name = name;
            info.type = context.getContentResolver().getType(uri);
            int modifiedIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
            if (modifiedIndex >= 0 && !cursor.isNull(modifiedIndex)) {
                info.lastModified = cursor.getLong(modifiedIndex);
            }
            return info;
        } catch (Exception e) {
            Log.w("UriCopier", "query " + uri + " failed", e);
            return null;
        }
    }
}
