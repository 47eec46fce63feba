/*
 * Immutable request key bundling a ModelFeatureGate, a loader, SecretBytes options and an Integer
 * code. The SettingsProviderBase overrides return the model as the key, the options as settings,
 * and the code.
 */
package unnamed;

public final class ModelRequestKey extends SettingsProviderBase {
    public final Integer code;
    public final ModelFeatureGate model;
    public final SecretBytes options;


    public ModelRequestKey(ModelFeatureGate model, ImeControllerBase loader, SecretBytes options, Integer code) {
        this.model = model;
        this.loader = loader;
        this.options = options;
        this.code = code;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final FeatureGate getKey() {
        return this.model;
    }

    @Override
    public final SecretBytes getSettings() {
        return this.options;
    }

    public final ImeControllerBase loader;
}
