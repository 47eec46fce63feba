/*
 * Read-only option store with a static helper that merges two stores into a new immutable one.
 * mergeConfigs starts from a mutable copy of its second argument. It then inserts every option
 * listed by its first argument through mergeOption, using that first argument's priority.
 */
package unnamed;

import androidx.camera.core.impl.Config$OptionPriority;

import java.util.Objects;
import java.util.Set;

public interface OptionsConfig {
    static ImmutableOptions mergeConfigs(OptionsConfig base,
                                                 OptionsConfig override) {
        // Both inputs null yields the shared EMPTY instance rather than a new object.
        if (base == null && override == null) {
            return ImmutableOptions.EMPTY;
        } else {
            MutableConfig mutableConfig;
            if (override != null) {
                mutableConfig = MutableConfig.copyOf(override);
            } else {
                mutableConfig = MutableConfig.create();
            }

            if (base != null) {
                for (ConfigOption configOption : (Set<ConfigOption>) base.listOptions()) {
                    // Arguments are passed as (override, base), so inside mergeOption the
                    // parameter named base is the override config and o is the config being
                    // iterated.
                    mergeOption(mutableConfig, override, base, configOption);
                }
            }

            return ImmutableOptions.from(mutableConfig);
        }
    }

    static void mergeOption(MutableConfig mutableConfig,
            OptionsConfig base,
            OptionsConfig o,
            ConfigOption configOption) {
        // The combined selector pair is merged half by half: a non-null half from o is kept,
        // otherwise the other config's half is used. For example, (A, null) from o and (null, B)
        // from the other gives (A, B). If o has no pair, the other's pair is used unchanged.
        if (Objects.equals(configOption, OutputOptions.COMBINED_SELECTOR)) {
            SelectorPair videoCaptureOptions = (SelectorPair) o.retrieveOption(
                    configOption,
                    null);
            SelectorPair videoCaptureOptions2 = base == null ? null :
                    (SelectorPair) base.retrieveOption(
                            configOption,
                            null);
            Config$OptionPriority priority = o.getOptionPriority(configOption);
            if (videoCaptureOptions != null) {
                videoCaptureOptions = videoCaptureOptions2 != null ?
                        new SelectorPair(videoCaptureOptions.first != null ? videoCaptureOptions.first : videoCaptureOptions2.first,
                                videoCaptureOptions.second != null ? videoCaptureOptions.second : videoCaptureOptions2.second)
                        : videoCaptureOptions;
            } else {
                videoCaptureOptions = videoCaptureOptions2;
            }

            mutableConfig.insertOption(configOption, priority, videoCaptureOptions);
        } else {
            mutableConfig.insertOption(configOption, o.getOptionPriority(configOption),
                    o.retrieveOptionValue(configOption));
        }
    }

    Object retrieveOption(
            ConfigOption option,
             Object defaultValue);

    Set listOptions();

    Set getPriorities(ConfigOption option);

    Object retrieveOptionWithPriority(ConfigOption option, Config$OptionPriority priority);

    boolean containsOption(ConfigOption option);

    Config$OptionPriority getOptionPriority(ConfigOption option);

    Object retrieveOptionValue(ConfigOption option);

    void forEachOption(CallbackHandler callback);
}
