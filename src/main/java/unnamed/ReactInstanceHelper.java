/*
 * Answers React Native's developer-support callbacks by delegating to a ReactHostHolder. Reload
 * callbacks rebuild the React context through recreateReactContext with a matching executor
 * factory and bundle loader, root views are built on the host's current activity, and the
 * inspector toggle goes to the host's current context.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaJSExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ProxyJavaScriptExecutor;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactNoCrashSoftException;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.devsupport.ReactInstanceDevHelper;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

public final class ReactInstanceHelper implements ReactInstanceDevHelper
{
    public final ReactHostHolder reactHost;

    public ReactInstanceHelper(ReactHostHolder reactHost)
    {
        this.reactHost = reactHost;
    }

    @Override
    public final void onReloadWithJSDebugger(JavaJSExecutor.Factory proxyExecutorFactory)
    {
        ReactLog.info("ReactNative", "ReactInstanceManager.onReloadWithJSDebugger()");
        // The debugger's executor factory is wrapped in a proxy factory, and the bundle is loaded
        // from the dev support manager's remote-debugging URL together with its source URL.
        ProxyJavaScriptExecutor.Factory factory = new ProxyJavaScriptExecutor.Factory(proxyExecutorFactory);
        ReactHostHolder h = this.reactHost;
        DevSupportManager d = h.devSupportManager;
        h.recreateReactContext(factory, JSBundleLoader.createRemoteDebuggerBundleLoader(d.getJSBundleURLForRemoteDebugging(), d.getSourceUrl()));
    }

    @Override
    public final void onJSBundleLoadedFromServer()
    {
        ReactLog.info("ReactNative", "ReactInstanceManager.onJSBundleLoadedFromServer()");
        ReactHostHolder h = this.reactHost;
        DevSupportManager d = h.devSupportManager;
        // Keeps the host's normal executor factory and loads the bundle file already downloaded
        // from the server, tagged with the same source URL.
        h.recreateReactContext(h.jsExecutorFactory, JSBundleLoader.createCachedBundleFromNetworkLoader(d.getSourceUrl(), d.getDownloadedJSBundleFile()));
    }

    @Override
    public final void reload(String s)
    {
    }

    @Override
    public final JavaScriptExecutorFactory getJavaScriptExecutorFactory()
    {
        return this.reactHost.jsExecutorFactory;
    }

    @Override
    public final ReactContext getCurrentReactContext()
    {
        return null;
    }

    @Override
    public final Activity getCurrentActivity()
    {
        return this.reactHost.currentActivity;
    }

    @Override
    public final View createRootView(String appKey)
    {
        final ReactHostHolder h = this.reactHost;
        final Activity m = h.currentActivity;
        // Without an activity no view can be created, so null is returned rather than throwing.
        if (m == null) {
            return null;
        }
        final ReactRootView reactRootView = new ReactRootView(m);
        // The Fabric setting is read from ArchitectureFlags each time a root view is created.
        reactRootView.setIsFabric(ArchitectureFlags.isFabricEnabled());
        reactRootView.l(h, appKey, new Bundle());
        return reactRootView;
    }

    @Override
    public final void destroyRootView(View rootView)
    {
        // Views that are not ReactRootView instances are ignored.
        if (rootView instanceof ReactRootView) {
            ((ReactRootView)rootView).m();
        }
    }

    @Override
    public final BundleLoadTask loadBundle(JSBundleLoader unpackingJSBundleLoader)
    {
        return null;
    }

    @Override
    public final void toggleElementInspector()
    {
        final ReactContext f = this.reactHost.getCurrentReactContext();
        // The event is sent only when a context with an active instance exists; otherwise a
        // no-crash soft exception is logged instead of throwing.
        if (f != null && f.hasActiveReactInstance()) {
            f.emitDeviceEvent("toggleElementInspector");
            return;
        }
        ReactSoftExceptionLogger.logSoftException("c65", new ReactNoCrashSoftException("Cannot toggleElementInspector, CatalystInstance not available"));
    }
}
