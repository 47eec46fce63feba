/*
 * ChainLink whose three binding callbacks all ignore their arguments and do nothing.
 */
package unnamed;

public final class NoOpCallbacks extends ChainLink {
    @Override
    public final void onBindingAdded(int i, BindingEntry entry) {
    }

    @Override
    public final void onBindingIndexRemoved(int i) {
    }

    @Override
    public final void onBindingRemoved(int i, FeatureGroupAdapter featureGroupAdapter) {
    }
}
