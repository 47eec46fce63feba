/*
 * Lets a caller register a listener for intercepted touch events.
 */
package unnamed;

public interface InterceptTouchEventSetter {
    void setOnInterceptTouchEventListener(InterceptTouchListener listener);
}
