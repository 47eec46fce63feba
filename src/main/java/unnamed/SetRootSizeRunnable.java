/*
 * Sets a new width and height on a React Native root view's layout node, as a guarded task that
 * holds the root's tag and size.
 */
package unnamed;

import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIManagerModule;

public final class SetRootSizeRunnable extends GuardedRunnable {
    public final UIManagerModule uiManager;

    public final int rootHeight;
    public final int rootTag;
    public final int rootWidth;

    public SetRootSizeRunnable(UIManagerModule uiManager, ReactApplicationContext reactContext, int rootTag, int rootWidth, int rootHeight) {
        super(reactContext);
        this.uiManager = uiManager;
        this.rootTag = rootTag;
        this.rootWidth = rootWidth;
        this.rootHeight = rootHeight;
    }

    @Override
    public final void runGuarded() {
        EntryConsumer entryConsumer = UIManagerModule.a(this.uiManager).d;
        int i = this.rootTag;
        LayoutNode rootNode = entryConsumer.getRootView(i);
        // A missing root tag is only logged. Otherwise the node is cast to RootLayoutNode, so any
        // other node type throws inside the guard. The e(-1) call below runs in both cases.
        if (rootNode == null) {
            ReactLogger.error("ReactNative", "Tried to update non-existent root tag: " + i);
        } else {
            RootLayoutNode rootLayoutNode = (RootLayoutNode) rootNode;
            rootLayoutNode.width = this.rootWidth;
            rootLayoutNode.height = this.rootHeight;
        }
        UIManagerModule.a(this.uiManager).e(-1);
    }
}
