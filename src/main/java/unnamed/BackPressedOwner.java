/*
 * Extends LifecycleHost with one accessor, getOnBackPressedDispatcher, which returns an
 * androidx.activity.b.
 */
package unnamed;

public interface BackPressedOwner extends LifecycleHost {

    androidx.activity.b getOnBackPressedDispatcher();
}
