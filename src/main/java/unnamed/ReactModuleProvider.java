/*
 * Adapts a ModuleRegistry to ModuleProvider by binding one React application context, so callers
 * look modules up by name alone.
 */
package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public final class ReactModuleProvider implements ModuleProvider {
    public final ModuleRegistry registry;
    public final ReactApplicationContext reactContext;

    public ReactModuleProvider(ModuleRegistry registry, ReactApplicationContext reactContext) {
        this.registry = registry;
        this.reactContext = reactContext;
    }

    @Override
    public final NativeModule getModule(String moduleName) {
        // Each lookup delegates to the registry with the bound context.
        return registry.getModule(moduleName, reactContext);
    }
}
