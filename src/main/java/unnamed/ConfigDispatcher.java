package unnamed;

public abstract class ConfigDispatcher {
    public static final ConfigHolder2 sharedInstance = new ConfigHolder2();

    public static void dispatchEvent(ConfigEvent event) {
        ConfigHolder2 configHolder2 = sharedInstance;
        // Any event other than the default one is applied through the shared manager.
        if (event != ConfigManager.DEFAULT_EVENT) {
            ConfigManager manager = ConfigManager.getInstance();
            // The shared holder changes only when applyEvent returns true.
            if (manager.applyEvent(configHolder2.current, event)) {
                ConfigHolder2.update(manager, configHolder2);
            }
            return;
        }
        // The default event replaces the holder's state with a fresh default and is never passed
        // to applyEvent.
        configHolder2.set(ConfigManager.createDefault());
    }
}
