/*
 * An animation state whose isEntering check always answers false.
 */
package unnamed;

public final class NonSlidingState extends ReactLayoutAnimation {
    @Override
    public final boolean isEntering() {
        return false;
    }
}
