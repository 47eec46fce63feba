/*
 * Opens a named asset from an AssetManager either as an AssetFileDescriptor (kind 0) or as an
 * InputStream (any other kind). The same kind drives getDataClass, openData and closeData
 * together, so the object closeData casts is always the type openData returned.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends AssetFetcher {
    /**
     * Chosen at construction and never changed: 0 means file descriptor, every other value means
     * stream.
     */
    public final int kind;

    public AssetStreamFetcher(AssetManager assetManager, String str, int i) {
        super(0, str, assetManager);
        this.kind = i;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void closeData(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((InputStream) obj).close();
                return;
        }
    }

    @Override
    public final Object openData(AssetManager assetManager, String str) throws IOException {
        switch (this.kind) {
            case 0:
                return assetManager.openFd(str);
            default:
                return assetManager.open(str);
        }
    }
}
