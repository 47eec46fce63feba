/*
 * When asked to optimize the view hierarchy, queues a TaggedDispatcher tagged 21 as a UI block on
 * React Native's UIManagerModule, using the context captured at construction.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

public final class NativeViewOptimizer extends ShadowNodeBase {
    public final ReactContext reactContext;

    public NativeViewOptimizer(ReactApplicationContext reactApplicationContext) {
        super();
        MaterialUtils.checkNotNullParameter(reactApplicationContext, "context");
        this.reactContext = reactApplicationContext;
    }

    @Override
    public final void optimizeViewHierarchy(BiometricPromptInfo nativeViewHierarchyOptimizer) {
        MaterialUtils.checkNotNullParameter(nativeViewHierarchyOptimizer, "nativeViewHierarchyOptimizer");
        UIManagerModule nativeModule = this.reactContext.getNativeModule(UIManagerModule.class);
        // getNativeModule returns null when the module is not registered, and in that case nothing
        // is queued.
        if (nativeModule != null) {
            nativeModule.addUIBlock(new TaggedDispatcher(this, 21));
        }
    }
}
