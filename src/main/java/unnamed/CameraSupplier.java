/*
 * Lazily yields one of three camera components from a shared provider holder, picking the provider
 * by the kind value fixed at construction.
 */
package unnamed;

public final class CameraSupplier implements ZeroArgFunction {
    public final int kind;
    public final CameraComponentProviders holder;

    public CameraSupplier(CameraComponentProviders holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // unnamed.ZeroArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (androidx.camera.camera2.impl.j) this.holder.implProvider.get();
            case 1:
                return (androidx.camera.camera2.adapter.f) this.holder.adapterProvider.get();
            // Any kind other than 0 or 1 falls through to the config applier provider.
            default:
                return (ConfigApplier) this.holder.configApplierProvider.get();
        }
    }
}
