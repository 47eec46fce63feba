/*
 * Holds providers and holders in public fields; close only fetches the cache provider's instance,
 * casts it to CallbackHolder and closes it, leaving every other field untouched.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

import javax.inject.Provider;

public final class ProviderHolder2 implements Closeable
{
    public Provider resourceProvider;
    public ObjectWrapper dispatcher;
    public Provider clientProvider;
    public MainThreadHolder configStore;
    public Provider loggerProvider;
    public Provider cacheProvider;
    public Provider sessionProvider;
    @Override
    public final void close() throws IOException {
        ((CallbackHolder)this.cacheProvider.get()).close();
    }
}
