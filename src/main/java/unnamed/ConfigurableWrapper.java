/*
 * A final AbstractWrapper that only forwards its WrapperConfig upward.
 */
package unnamed;

public final class ConfigurableWrapper extends AbstractWrapper {
    public ConfigurableWrapper(WrapperConfig config) {
        super(config);
    }
}
