/*
 * Process-wide singleton whose StateStore starts out holding the shared EMPTY_STATE.
 */
package unnamed;

public final class AppStateHolder {

    public static final AppState EMPTY_STATE = new AppState(true, null, null);
    public static final AppStateHolder INSTANCE = new AppStateHolder();
    public final StateStore state = new StateStore(EMPTY_STATE);
}
