/*
 * Reports whether a gesture is currently in progress and lets callers reset it.
 */
package unnamed;

public interface GestureState {
    boolean isInProgress();

    void reset();
}
