/*
 * Interface exposing the current scroll state of a React scroll view.
 */
package unnamed;

public interface ScrollViewStateProvider {
    ScrollState getReactScrollViewScrollState();
}
