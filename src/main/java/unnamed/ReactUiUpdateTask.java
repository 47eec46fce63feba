/*
 * Runs one of three React Native UI updates as a GuardedRunnable bound to the given ReactContext,
 * choosing by the kind set at construction and casting the stored target to match. Kind 1 reports
 * a ModalRootView's stored width and height to UIManagerModule under its view id, and does nothing
 * when that module lookup returns null. Kind 0 calls into the FabricUIManager target, and any
 * other kind refreshes a RootViewManagerHolder.
 */
package unnamed;

import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.uimanager.UIManagerModule;

public final class ReactUiUpdateTask extends GuardedRunnable {

	public final int kind;
	public final Object target;

	public ReactUiUpdateTask(Object obj, ReactContext reactContext, int i) {
		super(reactContext);
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void runGuarded() {
		switch (this.kind) {
			case 0:
				FabricUIManager.f((FabricUIManager) this.target).h();
				return;
			case 1:
				ModalRootView rootView = (ModalRootView) this.target;
				UIManagerModule uiManagerModule = ModalRootView.getHostContext(rootView).reactContext.getNativeModule(UIManagerModule.class);
				if (uiManagerModule != null) {
					uiManagerModule.updateNodeSize(rootView.getId(), rootView.viewWidth, rootView.viewHeight);
					return;
				}
				return;
			default:
				((RootViewManagerHolder) this.target).refresh();
				return;
		}
	}
}
