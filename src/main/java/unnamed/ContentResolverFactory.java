/*
 * Builds a ContentResolverDataSource that receives this factory, and so its resolver; every kind
 * yields the same kind of source.
 */
package unnamed;

import android.content.ContentResolver;

public final class ContentResolverFactory implements ResourceDataSourceFactory {
    public final int kind;
    public final ContentResolver resolver;

    public ContentResolverFactory(ContentResolver resolver, int kind) {
        this.kind = kind;
        this.resolver = resolver;
    }


    @Override
    public final DataSource2 build(BiometricCryptoObject biometricCryptoObject) {
        switch(kind) {
            case 0: {
                return new ContentResolverDataSource(this);
            }
            case 1: {
                return new ContentResolverDataSource(this);
            }
        }

        // Kinds other than 0 and 1 also end here.
        return new ContentResolverDataSource(this);
    }

}
