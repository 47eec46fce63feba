/*
 * Lazily creates one shared AppSingleton with double-checked locking. The volatile field plus the
 * local copy let later calls return it without taking the lock. Each instance owns one AppHelper.
 */
package unnamed;

public final class AppSingleton extends SingletonBase {

    public static volatile AppSingleton instance;

    public final AppHelper helper = new AppHelper();

    public static AppSingleton getInstance() {
        AppSingleton singleton = instance;
        if (singleton != null) {
            return singleton;
        }
        synchronized (AppSingleton.class) {
            if (instance == null) {
                instance = new AppSingleton();
            }
            return instance;
        }
    }
}
