/*
 * Builds a Context for the given Configuration by delegating to host.createConfigurationContext.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ConfigContextUtils {
    public static Context createConfigContext(ContextHost host, Configuration configuration) {
        return host.createConfigurationContext(configuration);
    }
}
