package unnamed;

/**
 * Subclasses return their settings as SecretBytes through getSettings.
 */
public abstract class SettingsProviderBase extends Key {

    public abstract SecretBytes getSettings();
}
