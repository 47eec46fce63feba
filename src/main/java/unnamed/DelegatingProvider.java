/*
 * Provider whose get result depends on a kind code fixed at construction. Kinds 0, 1 and 2 pass
 * source, cast to Class, together with scope to ComponentFactory.create. Any other kind builds a
 * Binding from scope and the provider that a ProviderHolder source holds.
 */
package unnamed;

public final class DelegatingProvider implements Provider5 {
    public final int kind;
    public final ChatListener scope;
    public final Object source;

    public DelegatingProvider(Object source, ChatListener scope, int kind) {
        this.kind = kind;
        this.source = source;
        this.scope = scope;
    }

    @Override // unnamed.Provider5
    public final Object get() {
        int kind = this.kind;
        Object source = this.source;
        // A source of the wrong type for its kind fails with ClassCastException. That means a
        // non-Class for kinds 0–2, or a non-ProviderHolder for any other kind, including negative
        // ones.
        switch (kind) {
            case 0:
                return ComponentFactory.create((Class) source, this.scope);
            case 1:
                return ComponentFactory.create((Class) this.source, this.scope);
            case 2:
                return ComponentFactory.create((Class) source, this.scope);
            default:
                ProviderHolder providerHolder = (ProviderHolder) source;
                ExtractorProvider extractorProvider = providerHolder.provider;
                ChatListener chatListener = this.scope;
                return new Binding(chatListener, extractorProvider);
        }
    }
}
