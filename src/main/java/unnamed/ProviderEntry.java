package unnamed;

/**
 * A provider registered for a type (and its subtypes) in an ObserverRegistry.
 */
public final class ProviderEntry {
    public final Class type;
    public final Provider2 provider;

    public ProviderEntry(Class type, Provider2 provider) {
        this.type = type;
        this.provider = provider;
    }
}
