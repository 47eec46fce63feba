/*
 * Produces asset-backed data sources, each an AssetStreamLoader built over the stored AssetManager
 * with this factory passed in.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetFetcherFactory implements ResourceDataSourceFactory {
    public final int kind;
    public final AssetManager assets;

    public AssetFetcherFactory(AssetManager assetManager, int i) {
        this.kind = i;
        this.assets = assetManager;
    }

    @Override
    public final DataSource2 create(AlarmsProvider alarmsProvider) {
        // Both branches build the same loader, so the value of kind does not change what create
        // returns.
        switch (this.kind) {
            case 0:
                return new AssetStreamLoader(0, this.assets, this);
            default:
                return new AssetStreamLoader(0, this.assets, this);
        }
    }
}
