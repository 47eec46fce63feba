/*
 * Opens a content URI for reading through a ContentResolver and returns either an
 * AssetFileDescriptor (kind 0) or a ParcelFileDescriptor (any other kind). getDataClass, openData
 * and closeData branch on the same kind, so the declared class, the opened object and the close
 * call always agree.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class UriFileLoader extends UriDataFetcher {
    public final int kind;

    public UriFileLoader(ContentResolver contentResolver, Uri uri, int kind) {
        super(1, uri, contentResolver);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final void closeData(Object data) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) data).close();
                return;
            default:
                ((ParcelFileDescriptor) data).close();
                return;
        }
    }

    @Override
    public final Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        switch (this.kind) {
            case 0:
                // Mode "r" opens read-only; a null descriptor from the resolver becomes a
                // FileNotFoundException naming the URI.
                AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor != null) {
                    return openAssetFileDescriptor;
                }
                throw new FileNotFoundException(LogUtils.prefixed(uri, "FileDescriptor is null for: "));
            default:
                AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (descriptor != null) {
                    // Returns the underlying parcel descriptor, matching the ParcelFileDescriptor
                    // type this kind reports.
                    return descriptor.getParcelFileDescriptor();
                }
                throw new FileNotFoundException(LogUtils.prefixed(uri, "FileDescriptor is null for: "));
        }
    }
}
