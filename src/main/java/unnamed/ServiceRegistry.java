/*
 * Keeps a volatile ServiceLocator and looks services up by class through it. Loading the class
 * also registers a callback on AppStateHolder's state, run on the executor from SlideDirection.
 * getService throws while the locator is still null.
 */
package unnamed;

public abstract class ServiceRegistry {

    public static volatile ServiceLocator locator;

    static {
        AppStateHolder holder = AppStateHolder.INSTANCE;
        ThreadExecutor threadExecutor = SlideDirection.getExecutor();
        InitCallback block = new InitCallback(4);
        holder.state.observe(threadExecutor, new CallbackObserver(block, 1));
    }

    public static ServiceEntry getService(Class clazz) {
        ServiceLocator current = ServiceRegistry.locator;
        if (current == null) {
            NullChecks.throwUninitializedProperty("all");
            throw null;
        } else {
            return current.get(clazz);
        }
    }
}
