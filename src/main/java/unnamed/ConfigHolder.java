package unnamed;

// object holder
public abstract class ConfigHolder
{
    /**
     * Static initializers run in textual order, so this instance is created before SchemaRegistry2
     * is touched below.
     */
    public static final RegistryConfig instance = new RegistryConfig();

    static {
        // makes sure SchemaRegistry2 is initialized
        SchemaRegistry2 registry = SchemaRegistry2.INSTANCE;
    }
}
