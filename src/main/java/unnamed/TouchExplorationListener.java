/*
 * Callback that receives the new touch exploration state whenever it changes.
 */
package unnamed;

public interface TouchExplorationListener {
    void onTouchExplorationStateChanged(boolean enabled);
}
